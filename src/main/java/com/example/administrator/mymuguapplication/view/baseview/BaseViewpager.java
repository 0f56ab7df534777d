/*
 * ViewPager whose height follows its tallest page. It measures once so that its pages become
 * children, then measures each page at its natural height, and finally measures itself again at
 * exactly that height.
 */
package com.example.administrator.mymuguapplication.view.baseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可以放在滚动页面里的ViewPager：高度取最高的一页（wrap_content）
 */
public class BaseViewpager extends ViewPager {

    public BaseViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets ViewPager add its pages; then each page is measured at its full height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its natural height. Only pages currently attached
            // as children are counted, so pages beyond the offscreen limit do not affect the
            // height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // EXACTLY fixes the pager at the tallest page; with no children the height becomes 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
