/*
 * Collects phone registration input: phone number, SMS code, password, real name, ID number and an
 * agreement checkbox. The screen calls initView after inflation, then setOnClickListener to send
 * the code button, checkbox, agreement link and register button to one listener. It reads the
 * trimmed entries through the getters when submitting. Captcha starts a countdown on the code
 * button using two colors, and setClickable changes only that button.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.MyCountTimer;

public class RegisterPhoneNumView extends LinearLayout {
    private EditText mRegisterPhoneInputPhone;//输入电话号
    private TextView mRegisterPhoneInputHint;//输入电话号提示信息
    private EditText mRegisterPhoneInputCaptcha;//输入验证码
    private TextView mRegisterPhoneInputCaptchaButton;//验证码布局
    private EditText mRegisterPhoneInputPassword;//输入密码
    private EditText mRegisterPhoneName;//真实姓名
    private EditText mRegisterPhoneIdNum;//身份证号
    private Button mRegisterPhoneRegisterbt;//注册按钮
    private CheckBox mRegisterPhoneAgreeImag;//用户是否同意协议提示信息
    private TextView mRegisterPhoneAgreement;//用户是否同意协议提示信息
    private RegisterPhoneNumView mRegisterUserByPhoneRootview;//根布局整体
    private Context context;

    /**
     * These initializers run inside each constructor right after super returns, so getResources
     * already has a context. normalColor is for the code button when a code can be requested, and
     * checkColor is for while it cannot.
     */
    int normalColor = getResources().getColor(R.color.login_black_text);//验证码正常获取色
    int checkColor = getResources().getColor(R.color.font_gray2);//验证码不可获取色

    public RegisterPhoneNumView(Context context) {
        super(context);
        this.context=context;
    }

    public RegisterPhoneNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public RegisterPhoneNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Overrides View.setOnClickListener without calling super, so the root layout never gets the
     * listener itself. It must run after initView, or the first line throws NullPointerException.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mRegisterPhoneInputCaptchaButton.setOnClickListener(l);
        mRegisterPhoneAgreeImag.setOnClickListener(l);
        mRegisterPhoneRegisterbt.setOnClickListener(l);
        mRegisterPhoneAgreement.setOnClickListener(l);
    }

    /**
     * Only the code button changes; the root view's own clickable flag is left as it was.
     */
    @Override
    public void setClickable(boolean clickable) {
        mRegisterPhoneInputCaptchaButton.setClickable(clickable);
    }

    public void initView() {
        mRegisterPhoneInputPhone = (EditText) findViewById(R.id.register_phone_input_phone);
        mRegisterPhoneInputHint = (TextView) findViewById(R.id.register_phone_input_hint);
        mRegisterPhoneInputCaptcha = (EditText) findViewById(R.id.register_phone_input_captcha);
        mRegisterPhoneInputCaptchaButton = (TextView) findViewById(R.id.register_phone_input_captcha_button);
        mRegisterPhoneInputPassword = (EditText) findViewById(R.id.register_phone_input_password);
        mRegisterPhoneName = (EditText) findViewById(R.id.register_phone_name);
        mRegisterPhoneIdNum = (EditText) findViewById(R.id.register_phone_id_num);
        mRegisterPhoneRegisterbt = (Button) findViewById(R.id.register_phone_ok);
        mRegisterPhoneAgreeImag = (CheckBox) findViewById(R.id.register_phone_agree_imag);
        mRegisterPhoneAgreement = (TextView) findViewById(R.id.register_phone_agreement);

    }
    public void setOnCheckedChangeListeners(CompoundButton.OnCheckedChangeListener onCheckedChangeListeners){
        mRegisterPhoneAgreeImag.setOnCheckedChangeListener(onCheckedChangeListeners);
    }

    /**
     * Each call builds a new MyCountTimer with the code button and both colors and starts it at
     * once.
     */
    public void Captcha() {

        MyCountTimer timeCount = new MyCountTimer(mRegisterPhoneInputCaptchaButton, normalColor, checkColor);
        timeCount.start();
    }

    /**
     * All the text getters trim leading and trailing spaces, so blank input reads as an empty
     * string.
     */
    public String getPhoneNum(){
        return mRegisterPhoneInputPhone.getText().toString().trim();
    }

    public String getCheckNum(){
        return mRegisterPhoneInputCaptcha.getText().toString().trim();
    }

    public String getPassword(){
        return mRegisterPhoneInputPassword.getText().toString().trim();
    }

    public String getName(){
        return mRegisterPhoneName.getText().toString().trim();
    }

    public String getIdCard(){
        return mRegisterPhoneIdNum.getText().toString().trim();
    }

    /**
     * Reads the checkbox state directly, so it reflects taps even when no listener was set through
     * setOnCheckedChangeListeners.
     */
    public boolean getIsAgree(){
        return mRegisterPhoneAgreeImag.isChecked();
    }



}
