/*
 * ListView that measures itself at the full height of all its items, so it can sit inside a
 * ScrollView without scrolling on its own.
 */
package com.example.administrator.mymuguapplication.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：高度撑满所有条目，可以放在ScrollView里
 */
public class BaseListView extends ListView {

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size clear of the two mode bits of a MeasureSpec. With
        // AT_MOST the list reports the height of every item.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
