/*
 * Drives the bind-phone form: phone, verification code and password fields, a send-code text and a
 * confirm button, under a title with a back icon. After inflation the host calls initView and then
 * setOnClisteners, which gives both clickable views one listener, so the host tells them apart by
 * view id. Captcha starts the send-code countdown, and the three getters return the trimmed input.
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
import com.example.administrator.mymuguapplication.utils.MyCountTimer;

public class BindPhoneView extends LinearLayout {
    private Context context;
    private CommonTitleManeger commonTitleManeger;

    private EditText bindphoneTvPhone, bindphoneTvCode, bindphoneTvPassword;
    private TextView bindphoneTvSendcode;
    private Button bindphoneBtnOk;
    /**
     * Field initializers run after super() returns, so getResources() is already usable here. The
     * countdown shows the second colour while the button cannot be pressed.
     */
    int normalColor = getResources().getColor(R.color.login_black_text);
    int checkColor = getResources().getColor(R.color.font_gray2);

    public BindPhoneView(Context context) {
        super(context);
        this.context=context;
    }

    public BindPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public BindPhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public BindPhoneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }
    public void initView(){
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.personcenter_encrypted_phone);
        commonTitleManeger.setTvTitleVisible(VISIBLE);

        bindphoneTvPassword = (EditText) findViewById(R.id.bindphone_tvPassword);
        bindphoneTvPhone = (EditText) findViewById(R.id.bindphone_tvPhone);
        bindphoneTvCode = (EditText) findViewById(R.id.bindphone_tvCode);
        bindphoneTvSendcode = (TextView) findViewById(R.id.bindphone_tvSendcode);
        bindphoneBtnOk = (Button) findViewById(R.id.bindphone_btnOk);
    }
    public void setOnClisteners(View.OnClickListener onClisteners){
        bindphoneTvSendcode.setOnClickListener(onClisteners);
        bindphoneBtnOk.setOnClickListener(onClisteners);
    }
    /**
     * Each call builds and starts a new MyCountTimer on the send-code text with both colours, so
     * every press gets its own timer on the same view.
     */
    public void Captcha(){
        /**
         * 实现Captcha的倒计时动画*/
        MyCountTimer timeCount = new MyCountTimer(bindphoneTvSendcode,normalColor,checkColor);
        timeCount.start();
    }
    public String getPassword(){
        // trim() strips leading and trailing whitespace, so input made only of spaces returns an
        // empty string, not null; the host has to check for empty before sending it.
        return bindphoneTvPassword.getText().toString().trim();
    }
    public String getPhone(){
        return bindphoneTvPhone.getText().toString().trim();
    }
    public String getCode(){
        return bindphoneTvCode.getText().toString().trim();
    }

}
