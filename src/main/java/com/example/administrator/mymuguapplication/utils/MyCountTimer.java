/*
 * A CountDownTimer that drives a captcha resend button. Each tick posts the remaining milliseconds
 * to a handler, which disables the button, switches it to the timing background and shows the
 * seconds left. The finish message re-enables the button, restores the normal background and sets
 * the end text. The caller must call start(); a colour left at zero means the text colour is not
 * changed.
 */
package com.example.administrator.mymuguapplication.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;

public class MyCountTimer extends CountDownTimer {

    /**
     * The extra 900 ms makes the first tick show 60: about 60900 / 1000 = 60, giving "60s后重新获取".
     */
    public static final int TIME_COUNT = 60900;//倒计时总时长（毫秒）

    private TextView btn;
    private int normalColor, timingColor;
    private int endStrRid;

    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public MyCountTimer(TextView btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public MyCountTimer(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = R.string.register_get_captcha;
    }

    /**
     * Chains to the one-argument constructor, so it uses the default duration and
     * register_get_captcha as the end text.
     */
    public MyCountTimer(TextView tv_varify, int normalColor, int timingColor) {
        this(tv_varify);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message msg = handler.obtainMessage();
        msg.what = YUtils.HANDLE_1001;
        msg.obj = millisUntilFinished;
        handler.sendMessage(msg);
    }

    @Override
    public void onFinish() {
        handler.sendEmptyMessage(YUtils.HANDLE_1000);
    }

    /**
     * A field initializer, so it runs during construction; the no-argument Handler binds to the
     * Looper of the thread that builds the timer, which needs one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_1000:
                    //计时完毕
                    if (normalColor != 0) btn.setTextColor(normalColor);
                    btn.setText(endStrRid);
                    btn.setEnabled(true);
                    btn.setBackgroundResource(R.mipmap.captcha_normal);
                    break;
                case YUtils.HANDLE_1001:
                    // The Long boxed in onTick is unboxed here.
                    long millisUntilFinished = (long) msg.obj;

                    if (timingColor != 0) btn.setTextColor(timingColor);
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.mipmap.captcha_changed);
                    // Integer division truncates, so 59999 ms left shows 59s.
                    btn.setText(millisUntilFinished / 1000 + "s后重新获取");
                    break;
            }
        }

    };

}
