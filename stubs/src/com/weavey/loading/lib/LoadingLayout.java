// Stand-in for the LoadingLayout library (com.weavey.loading.lib.LoadingLayout), written from this
// project's callers: a FrameLayout around the screen's content; every status but Success covers the
// content with a plain text view, and a tap on the Error or No_Network view asks for a reload.
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private static final String[] TEXTS = {"", "暂无数据", "加载失败，点击重试", "网络不可用，点击重试", "加载中…"};

    private TextView stateView;
    private int status = Success;
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each status shows only a fixed line of text; the library shows a configurable page for each,
     * with an image.
     */
    public void setStatus(int status) {
        this.status = status;
        if (stateView == null) {
            stateView = new TextView(getContext());
            stateView.setGravity(Gravity.CENTER);
            stateView.setTextSize(16);
            stateView.setTextColor(Color.GRAY);
            stateView.setBackgroundColor(Color.WHITE);
            stateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((LoadingLayout.this.status == Error || LoadingLayout.this.status == No_Network)
                            && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        stateView.setText(TEXTS[status]);
        stateView.setVisibility(status == Success ? GONE : VISIBLE);
        stateView.bringToFront();
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }
}
