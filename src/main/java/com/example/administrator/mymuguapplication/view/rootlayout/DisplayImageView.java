/*
 * LinearLayout root that wraps one ViewPager, found by id, and forwards the adapter, the page to
 * show and the current-page query to it. initView must run after the layout's children are
 * inflated and before any other method, because the others use viewPager, which is null until
 * then.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.administrator.mymuguapplication.R;

/**
 * 全屏看图的根布局：深色背景上的ViewPager。initView要最先调用
 */
public class DisplayImageView extends LinearLayout {
    private ViewPager viewPager;

    public DisplayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.displayimage_viewpager);
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int position) {
        // Without a smooth-scroll flag, ViewPager animates to the page only after its first
        // layout.
        viewPager.setCurrentItem(position);
    }

    public int getCurrent() {
        return viewPager.getCurrentItem();
    }
}
