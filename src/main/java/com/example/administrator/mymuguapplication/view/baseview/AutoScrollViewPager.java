/*
 * ViewPager that advances itself on a timer. startAutoScroll posts a runnable on the view's
 * message queue that reposts itself after each step. Each step moves one page in the configured
 * direction and wraps at the ends when cycling is on. Finger down cancels the pending step, and
 * lifting or cancelling the gesture schedules a new one a full interval later. The setters change
 * fields that are read at each step, so a new interval applies from the next posting.
 */
package com.example.administrator.mymuguapplication.view.baseview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：startAutoScroll()后每隔interval毫秒翻一页，手指按住时停止
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private int direction = 1;//0向左，1向右
    private boolean isCycle = true;//到边界后是否回到另一端
    private boolean stopScrollWhenTouch = true;
    private boolean isBorderAnimation = true;//回到另一端时是否有动画
    private boolean isAutoScroll = false;

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposting after each step keeps the loop running, using the interval current at that
            // moment.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first stops repeated calls from stacking several runnables that would each
        // advance the page.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or only one page nothing moves, but the runnable still reposts.
        if (count <= 1) {
            return;
        }
        // Any direction other than 0 counts as rightward. At page 2 of 3 moving right, next is 3,
        // which equals count, so with cycling on it jumps to page 0, animated only if
        // isBorderAnimation is true. Moving left from page 0 gives -1, which jumps to the last
        // page. With cycling off it stays put.
        int next = direction == 0 ? getCurrentItem() - 1 : getCurrentItem() + 1;
        if (next < 0) {
            if (isCycle) setCurrentItem(count - 1, isBorderAnimation);
        } else if (next == count) {
            if (isCycle) setCurrentItem(0, isBorderAnimation);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches only affect the timer after startAutoScroll has run. The event always reaches
        // ViewPager, so manual swiping still works.
        if (stopScrollWhenTouch && isAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(scrollTask);
                postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * 只用到0：手指滑到边界时不做处理，和ViewPager本身一样
     */
    public void setSlideBorderMode(int slideBorderMode) {
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.isBorderAnimation = isBorderAnimation;
    }
}
