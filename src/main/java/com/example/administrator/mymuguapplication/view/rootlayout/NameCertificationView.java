/*
 * Wraps the real-name certification form. initView sets up the title bar through
 * CommonTitleManeger and finds the name field, the ID card field and the confirm button. The host
 * wires the button with setOnClisteners and reads the two fields with getName and getIdCard, so
 * initView must run first. The context must be an Activity because of the cast passed to the title
 * manager.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;

public class NameCertificationView extends LinearLayout {
    private Context context;
    private CommonTitleManeger commonTitleManeger;
    private EditText certificationEditName;
    private TextView certificationTvHint;
    private EditText certificationEditIdcard;
    private Button certificationBtnOk;
    public NameCertificationView(Context context) {
        super(context);
        this.context = context;
    }

    public NameCertificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NameCertificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public NameCertificationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * The title bar is set up first, through the Activity, and the form views are then looked up
     * by id.
     */
    public void initView(){
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.personcenter_username_certification);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);

        certificationEditName = (EditText) findViewById(R.id.certification_editName);
        certificationTvHint = (TextView) findViewById(R.id.certification_tvHint);
        certificationEditIdcard = (EditText) findViewById(R.id.certification_editIdcard);
        certificationBtnOk = (Button) findViewById(R.id.certification_btnOk);
    }
    /**
     * Only the confirm button gets the listener. The input fields are not wired here.
     */
    public void setOnClisteners(OnClickListener onClickListener){
        certificationBtnOk.setOnClickListener(onClickListener);
    }
    /**
     * Leading and trailing whitespace is trimmed, so a blank field gives an empty string that
     * callers must check for. getIdCard below works the same way.
     */
    public String getName(){
        return certificationEditName.getText().toString().trim();
    }
    public String getIdCard(){
        return  certificationEditIdcard.getText().toString().trim();
    }
}
