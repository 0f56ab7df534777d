/*
 * Drives the change-password form: old password, new password and its repeat, and a finish button,
 * under a title with a back icon. initView must run after inflation and before setOnClickListeners
 * or the getters. One listener serves both the finish button and the title's back icon, so the
 * host tells them apart by view. The three getters return trimmed text for the host to compare and
 * validate.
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

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;

public class ChangePasswordView extends LinearLayout {
    private Context context;
    private CommonTitleManeger commonTitleManeger;

    private EditText mChangePasswordInputOld,mChangePasswordInputNew,mChangePasswordInputSecond;
    private Button mChangePasswordInputFinish;

    public ChangePasswordView(Context context) {
        super(context);
        this.context=context;
    }

    public ChangePasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public ChangePasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public ChangePasswordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }
    public void initView(){
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.personcenter_update_password);
        commonTitleManeger.setTvTitleVisible(VISIBLE);
        mChangePasswordInputOld = (EditText) findViewById(R.id.change_password_input_old);
        mChangePasswordInputNew = (EditText) findViewById(R.id.change_password_input_new);
        mChangePasswordInputSecond = (EditText) findViewById(R.id.change_password_input_second);
        mChangePasswordInputFinish = (Button) findViewById(R.id.change_password_input_finish);
    }
    public void setOnClickListeners(View.OnClickListener onClickListeners){
        mChangePasswordInputFinish.setOnClickListener(onClickListeners);
        // Registering the back icon needs commonTitleManeger, which initView creates, so this
        // method must be called after initView.
        commonTitleManeger.setIvBackOnClicklistener(onClickListeners);
    }
    public String getOldPassword(){
        return mChangePasswordInputOld.getText().toString().trim();
    }
    public String getNewPassword(){
        return mChangePasswordInputNew.getText().toString().trim();
    }
    public String getNewPassword2(){
        // Compare this with getNewPassword using equals; both values are trimmed, so "abc " and
        // "abc" count as the same password.
        return mChangePasswordInputSecond.getText().toString().trim();
    }
}
