/*
 * Wraps the username-registration form. Once the layout is inflated, initView must run to look up
 * the child widgets by id. Every listener setter, the captcha-image setter and each getter
 * dereference those fields, so they all need initView first. A caller reads the username, captcha,
 * password, name and ID number as trimmed strings, plus the agreement checkbox state. One click
 * listener is shared by the captcha image, the register button, the checkbox and the agreement
 * text.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;

public class RegisterUserNameView extends LinearLayout {

    private RegisterUserNameView mRegisterUserByUsernameRootview;
    private EditText mRegisterUsernameInputUsername;
    private TextView mRegisterUsernameInputHint;
    private EditText mRegisterUsernameInputCaptcha;
    private ImageView mRegisterUsernameInputImag;
    private EditText mRegisterUsernameInputPassword;
    private EditText mRegisterUsernameName;
    private EditText mRegisterUsernameIdNum;
    private Button mRegisterUsernameRegisterbt;
    private CheckBox mRegisterUsernameAgreeImag;
    private TextView mRegisterUsernameAgreement;

    public RegisterUserNameView(Context context) {
        super(context);
    }

    public RegisterUserNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterUserNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides View.setOnClickListener, so only the four children get the listener and this
     * layout itself gets none; the caller tells the source apart by the clicked view, for instance
     * by its id. Called before initView, the fields are still null and this throws
     * NullPointerException.
     */
    public void setOnClickListener(View.OnClickListener listener){
        mRegisterUsernameInputImag.setOnClickListener(listener);
        mRegisterUsernameRegisterbt.setOnClickListener(listener);
        // The checkbox gets this click listener and also, through setOnCheckedChangeListeners, a
        // checked-change listener, so one tap can reach both.
        mRegisterUsernameAgreeImag.setOnClickListener(listener);
        mRegisterUsernameAgreement.setOnClickListener(listener);
    }

    public void setOnCheckedChangeListeners(CompoundButton.OnCheckedChangeListener listeners){
        mRegisterUsernameAgreeImag.setOnCheckedChangeListener(listeners);
    }


    public void setTextViewtext(View.OnClickListener listener){

    }

    /**
     * Only replaces the shown captcha image; the captcha text the user typed is left as it is.
     */
    public void setYanZhenCode(Bitmap bitmap){
        mRegisterUsernameInputImag.setImageBitmap(bitmap);
    }

    /**
     * findViewById searches this layout's subtree, so this must run after the children exist; an
     * id absent from the layout leaves its field null.
     */
    public void initView() {

        mRegisterUsernameInputUsername = (EditText) findViewById(R.id.register_username_input_username);
        mRegisterUsernameInputHint = (TextView) findViewById(R.id.register_username_input_hint);
        mRegisterUsernameInputCaptcha = (EditText) findViewById(R.id.register_username_input_captcha);
        mRegisterUsernameInputImag = (ImageView) findViewById(R.id.register_username_input_imag);
        mRegisterUsernameInputPassword = (EditText) findViewById(R.id.register_username_input_password);
        mRegisterUsernameName = (EditText) findViewById(R.id.register_username_name);
        mRegisterUsernameIdNum = (EditText) findViewById(R.id.register_username_id_num);
        mRegisterUsernameRegisterbt = (Button) findViewById(R.id.register_username_registerbt);
        mRegisterUsernameAgreeImag = (CheckBox) findViewById(R.id.register_username_agree_imag);
        mRegisterUsernameAgreement = (TextView) findViewById(R.id.register_username_agreement);
    }

    public String getUsername(){
        // trim removes leading and trailing whitespace, so "  abc " comes back as "abc" and a
        // field holding only spaces gives an empty string.
        return mRegisterUsernameInputUsername.getText().toString().trim();
    }

    public String getCheckNum(){
        return mRegisterUsernameInputCaptcha.getText().toString().trim();
    }

    public String getPassword(){
        return mRegisterUsernameInputPassword.getText().toString().trim();
    }

    public String getName(){
        return mRegisterUsernameName.getText().toString().trim();
    }

    public String getIdCard(){
        return mRegisterUsernameIdNum.getText().toString().trim();
    }

    public boolean getIsAgree(){
        // Reads the checkbox directly each time rather than relying on the checked-change listener
        // to track it.
        return mRegisterUsernameAgreeImag.isChecked();
    }
}
