/*
 * Wraps one scrollable child between a header label and a footer label, and turns a vertical drag
 * that starts at the child's top or bottom edge into a pull gesture. onInterceptTouchEvent records
 * the down point and, once checkPull picks a direction, takes over the rest of the gesture.
 * onTouchEvent then grows the header or footer with the finger. On release it either pins the
 * label at threshold height and calls the listener, or collapses it. The label stays open until
 * setRefreshing(false) or setLoading(false) is called, and no new pull can start in the meantime.
 */
package com.dorvivan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多。包一个可以滚动的子控件（ListView、SwipeMenuListView或RecyclerView）：
 * 在顶部下拉显示刷新头并回调onRefresh()，在底部上拉显示加载尾并回调onLoad()，
 * 直到setRefreshing(false) / setLoading(false)才收起。
 */
public class SwipeRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private View content;
    private TextView header, footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private boolean allowRefresh = true, allowLoad = true;
    private boolean refreshing, loading;
    private int touchSlop, threshold;//超过threshold松手才刷新/加载，也是刷新头、加载尾的高度
    private float downX, downY;
    /**
     * 0 when no pull is active, otherwise PULL_DOWN or PULL_UP; it is chosen once per gesture and
     * cleared on ACTION_DOWN and on release.
     */
    private int pullMode;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50dp converted to pixels, for example 150 px at density 3.
        threshold = (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child becomes the content, so the layout needs at least one child in
        // XML; the labels are added only afterwards, which gives the order header, content,
        // footer.
        content = getChildAt(0);
        // Height 0 with weight 1 makes the content take whatever height the two labels leave, so
        // growing a label shrinks the content.
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        header = newLabel();
        footer = newLabel();
        addView(header, 0);
        addView(footer);
    }

    private TextView newLabel() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return textView;
    }

    private void setLabel(TextView label, int height, String text) {
        // Dragging back past the down point gives a negative height, which is clamped here to 0.
        label.getLayoutParams().height = Math.max(height, 0);
        label.setText(text);
        label.requestLayout();
    }

    /**
     * 竖直方向拖动超过touchSlop时，看能不能下拉（到顶）或上拉（到底）
     */
    private int checkPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // Example with touchSlop 24: dy 30 and dx 10 passes these checks, while dy 30 and dx 40
        // counts as a horizontal drag and returns 0.
        if (refreshing || loading || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return 0;
        }
        // canScrollVertically(-1) is false only when the content is already at its top.
        if (dy > 0 && allowRefresh && !content.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < 0 && allowLoad && !content.canScrollVertically(1)) {
            return PULL_UP;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pullMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullMode == 0) {
            pullMode = checkPull(ev);
        }
        // Returning true takes the rest of the gesture from the child, which then receives
        // ACTION_CANCEL, and sends later events to onTouchEvent.
        return pullMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Measured from the down point recorded in onInterceptTouchEvent, so it is positive while
        // dragging down.
        int distance = (int) (ev.getY() - downY);
        // ACTION_DOWN已经在onInterceptTouchEvent里记下了，这里返回true接着收后面的事件
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullMode == 0) {
                    pullMode = checkPull(ev);
                }
                if (pullMode == PULL_DOWN) {
                    // With threshold 150, a drag of 120 shows the pull text and a drag of 160
                    // shows the release text; the header height follows the finger.
                    setLabel(header, distance, distance >= threshold ? "释放立即刷新" : "下拉刷新");
                } else if (pullMode == PULL_UP) {
                    setLabel(footer, -distance, -distance >= threshold ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pullMode == PULL_DOWN) {
                    // A release at or past threshold pins the header at threshold height and fires
                    // onRefresh; a shorter pull or an ACTION_CANCEL collapses it without a
                    // callback.
                    setRefreshing(release && distance >= threshold);
                    if (refreshing && onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (pullMode == PULL_UP) {
                    setLoading(release && -distance >= threshold);
                    if (loading && onLoadListener != null) {
                        onLoadListener.onLoad();
                    }
                }
                pullMode = 0;
                break;
        }
        return true;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 只显示或收起刷新头，不回调onRefresh()
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setLabel(header, refreshing ? threshold : 0, "正在刷新…");
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setLabel(footer, loading ? threshold : 0, "正在加载…");
    }

    /**
     * Checked only when a gesture starts, so changing it does not stop a pull that is already
     * under way.
     */
    public void setAllowRefresh(boolean allowRefresh) {
        this.allowRefresh = allowRefresh;
    }

    public void setAllowLoad(boolean allowLoad) {
        this.allowLoad = allowLoad;
    }
}
