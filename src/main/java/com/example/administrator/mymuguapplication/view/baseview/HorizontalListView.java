/*
 * HorizontalScrollView subclass that adds only the two-argument constructor, so it can be inflated
 * from layout XML.
 */
package com.example.administrator.mymuguapplication.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向列表的位置；游戏介绍的图片由RecyclerView显示，这里不设置adapter
 */
public class HorizontalListView extends HorizontalScrollView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
