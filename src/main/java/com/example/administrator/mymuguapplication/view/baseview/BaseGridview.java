/*
 * GridView that measures itself at the full height of all its rows, so it can sit inside a
 * ScrollView without scrolling on its own.
 */
package com.example.administrator.mymuguapplication.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度撑满所有格子，可以放在ScrollView里
 */
public class BaseGridview extends GridView {

    public BaseGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size clear of the two mode bits of a MeasureSpec. With
        // AT_MOST the grid reports the full height of its content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
