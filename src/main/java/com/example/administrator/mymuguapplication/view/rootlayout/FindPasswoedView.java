/*
 * Binds the password-recovery form and its title bar with a back icon. The form has username,
 * phone, verification code and new password fields, a send-code text, a confirm button and a
 * service text. initView binds everything and must precede the other calls. The host registers one
 * click listener for the three tappable views, calls Captcha when a code is requested to start a
 * countdown on the send-code text, and reads the entered values through the getters.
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

public class FindPasswoedView extends LinearLayout {
    private EditText findpasswordTvUsername;
    private EditText findpasswordTvPhone;
    private EditText findpasswordTvCode;
    private TextView findpasswordTvSendcode;
    private EditText findpasswordTvPassword;
    private Button findpasswordBtnOk;
    private TextView findPasswordTvService;
    private CommonTitleManeger commonTitleManeger;
    /**
     * Field initializers run after the LinearLayout constructor, so getResources() is available
     * here. The countdown text turns grey while the button cannot be pressed.
     */
    int normalColor = getResources().getColor(R.color.login_black_text);
    /**
     * Both colours are handed to MyCountTimer by Captcha.
     */
    int checkColor = getResources().getColor(R.color.font_gray2);
    /**
     * Cast to Activity in initView for the title bar, so the view must be created with an Activity
     * context.
     */
    private Context context;

    public FindPasswoedView(Context context) {
        super(context);
        this.context = context;
    }

    public FindPasswoedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FindPasswoedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public FindPasswoedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void initView() {
        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.login_forget_userpwd);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        findpasswordTvUsername= (EditText) findViewById(R.id.findpassword_tvUsername);
        findpasswordTvPhone= (EditText) findViewById(R.id.findpassword_tvPhone);
        findpasswordTvCode= (EditText) findViewById(R.id.findpassword_tvCode);
        findpasswordTvSendcode= (TextView) findViewById(R.id.findpassword_tvSendcode);
        findpasswordTvPassword= (EditText) findViewById(R.id.findpassword_tvPassword);
        findpasswordBtnOk= (Button) findViewById(R.id.findpassword_btnOk);
        findPasswordTvService= (TextView) findViewById(R.id.findpassword_tvService);
    }

    /**
     * Send-code, confirm and service share one listener, so the handler tells them apart by view
     * id.
     */
    public void setOnClistener(OnClickListener onClistener) {
        findpasswordTvSendcode.setOnClickListener(onClistener);
        findpasswordBtnOk.setOnClickListener(onClistener);
        findPasswordTvService.setOnClickListener(onClistener);
    }

    /**
     * Each call builds and starts its own MyCountTimer on the send-code text. The timer is not
     * stored in a field.
     */
    public void Captcha() {
        MyCountTimer timeCount=new MyCountTimer(findpasswordTvSendcode,normalColor,checkColor);
        timeCount.start();
    }

    /**
     * Each getter returns the field's raw text, untrimmed, and an empty string when nothing was
     * typed.
     */
    public String getPhone() {
        return findpasswordTvPhone.getText().toString();
    }
    public String getUsernam() {
        return findpasswordTvUsername.getText().toString();
    }
    public String getCode() {
        return findpasswordTvCode.getText().toString();
    }
    public String getPassword() {
        return findpasswordTvPassword.getText().toString();
    }
}
