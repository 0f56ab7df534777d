/*
 * Shows a completed phone binding. initView sets the title bar with a back icon and binds the
 * number label, after which setBindPhoneText fills it in. The context must be an Activity because
 * initView casts it for the title bar.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;

public class FinishBindPhoneView extends LinearLayout {
    private TextView finishBindphonePhonenum;
    private CommonTitleManeger commonTitleManeger;
    /**
     * Cast to Activity in initView, so constructing this view with a non-Activity context fails
     * there.
     */
    private Context context;

    public FinishBindPhoneView(Context context) {
        super(context);
        this.context = context;
    }

    public FinishBindPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FinishBindPhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView() {
        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.bindphone_title);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        finishBindphonePhonenum = (TextView) findViewById(R.id.finish_bindphone_phonenum);
    }

    /**
     * mobile is shown exactly as passed, with no masking or formatting, so the caller decides how
     * much of the number is visible.
     */
    public void setBindPhoneText(Activity activity, String mobile) {
        finishBindphonePhonenum.setText(mobile);
    }
}
