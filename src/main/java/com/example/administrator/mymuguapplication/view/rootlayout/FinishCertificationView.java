/*
 * Shows the result of a completed real-name verification. initView sets the title bar with a back
 * icon and binds the name and ID-number labels, and setCertificationText then fills both. initView
 * must run first, and because it casts the context to Activity, the view must be created with an
 * Activity context.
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

public class FinishCertificationView extends LinearLayout {
    private TextView certificationPersonName;
    private TextView certificationPersonIdNum;
    private CommonTitleManeger commonTitleManeger;
    private Context context;

    public FinishCertificationView(Context context) {
        super(context);
        this.context = context;
    }

    public FinishCertificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FinishCertificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView() {
        // Throws ClassCastException here if the view was inflated with a context that is not an
        // Activity.
        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setTvTitle(R.string.certification_title);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        certificationPersonName = (TextView) findViewById(R.id.finish_certification_person_name);
        certificationPersonIdNum = (TextView) findViewById(R.id.finish_certification_person_id_num);
    }

    /**
     * Both strings are displayed verbatim. Nothing here shortens or masks the ID number, so the
     * caller controls what appears.
     */
    public void setCertificationText(Activity activity, String realname, String idcard) {
        certificationPersonName.setText(realname);
        certificationPersonIdNum.setText(idcard);
    }
}
