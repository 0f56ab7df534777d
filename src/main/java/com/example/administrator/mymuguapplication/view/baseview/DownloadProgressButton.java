/*
 * TextView used as a download button. Its numeric state selects both its label and the listener
 * method a click calls. setState and setProgress update the text and request a redraw. onDraw then
 * fills the left part of the view in proportion to progress while the state is downloading or
 * paused. The click listener reads the state when the click happens, so state changes made after
 * registration are honoured.
 */
package com.example.administrator.mymuguapplication.view.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;

/**
 * 下载按钮：文字后面画下载进度。
 * 状态：1 下载，2 下载中（显示百分比），3 暂停，4 下载完成未安装，5 已安装，6 等待，7 更新，8 详情页默认（下载）
 */
public class DownloadProgressButton extends TextView {

    private int state = 1;
    private float progress;//0~100
    private Paint paint = new Paint();

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ARGB colour has alpha 0x66, so the bar is partly transparent.
        paint.setColor(0x6633AAFF);
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 2:
                // The cast truncates, so progress 45.9 shows as "45%".
                setText((int) progress + "%");
                break;
            case 3:
                setText("继续");
                break;
            case 4:
                setText("安装");
                break;
            case 5:
                setText("打开");
                break;
            case 6:
                setText("等待");
                break;
            case 7:
                setText("更新");
                break;
            // States 1 and 8, and any unknown value, show the download label.
            default:
                setText("下载");
                break;
        }
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setProgress(float percent) {
        progress = percent;
        // In other states the progress is stored but the label is left alone. While paused, the
        // stored progress still sets the bar's width.
        if (state == 2) {
            setText((int) percent + "%");
        }
        invalidate();
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    /**
     * 点击时按当前状态回调对应的方法
     */
    public void setOnDownLoadClickListener(final OnDownLoadClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is captured when it is registered, and a null listener throws on
                // the first click.
                switch (state) {
                    case 2:
                    case 6://等待中也当作暂停
                        listener.clickPause();
                        break;
                    case 3:
                        listener.clickResume();
                        break;
                    case 4:
                        listener.clickFinish();
                        break;
                    case 5:
                        listener.clickOpen();
                        break;
                    default://1 下载，7 更新，8 详情页下载
                        listener.clickDownload();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 下载中和暂停时在文字后面画进度
        if (state == 2 || state == 3) {
            // With progress 40 on a 200 px wide button, the bar covers x = 0 to 80.
            canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
        }
        // Drawing the bar before super.onDraw puts it underneath the text.
        super.onDraw(canvas);
    }
}
