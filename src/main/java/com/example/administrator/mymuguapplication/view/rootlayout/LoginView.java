/*
 * Backs the login screen. initView binds the account, password, hint, forgot-password, login and
 * register views. It also pre-fills the fields from credentials saved through SharedUtils and sets
 * up a title bar whose back icon closes the hosting Activity. The caller then registers one click
 * listener for the three action views and reads the input through getAccount and getPassword.
 * initView must run before setOnClisteners or the getters, as they use the fields it assigns.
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
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

public class LoginView extends LinearLayout {

    private EditText mLoginUserId;
    private TextView mLoginUserHint;
    private EditText mLoginUserPassword;
    private TextView mLoginForgetPassword;
    private Button mLoginUserLogin;
    private TextView tvRegister;
    private CommonTitleManeger commonTitleManeger;
    /**
     * Cast to Activity for the title bar and for the back action, so the view must be created with
     * an Activity context.
     */
    private Context context;

    public LoginView(Context context) {
        super(context);
        this.context = context;
    }
    public LoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * One listener serves forgot-password, login and register, so it must branch on the clicked
     * view's id. Calling this before initView throws NullPointerException.
     */
    public void setOnClisteners(OnClickListener onClickListener){
        mLoginForgetPassword.setOnClickListener(onClickListener);
        mLoginUserLogin.setOnClickListener(onClickListener);
        tvRegister.setOnClickListener(onClickListener);

    }

    public void initView(){

        mLoginUserId = (EditText) findViewById(R.id.login_user_id);
        mLoginUserHint = (TextView) findViewById(R.id.login_user_hint);
        mLoginUserPassword = (EditText) findViewById(R.id.login_user_password);
        mLoginForgetPassword = (TextView) findViewById(R.id.login_forget_password);
        mLoginUserLogin = (Button) findViewById(R.id.login_user_logingame);
        tvRegister = (TextView) findViewById(R.id.login_tvRegister);

        // Each saved value is written into its field only when AllUtils.checkNullMethod accepts
        // it; otherwise the field keeps its layout text.
        String account=SharedUtils.getUserName(context);
        String passwd=SharedUtils.getPassword(context);
        if(AllUtils.checkNullMethod(account)){
            mLoginUserId.setText(account);
        }
        if(AllUtils.checkNullMethod(passwd)){
            // The whole saved password is filled in, as login sends this field as it stands.
            mLoginUserPassword.setText(passwd);
        }

        commonTitleManeger=new CommonTitleManeger((Activity)context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.login_login_text);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        // Back finishes the Activity first and then calls AllUtils.LeftToRight on it.
        commonTitleManeger.setIvBackOnClicklistener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
                AllUtils.LeftToRight((Activity) context);
            }
        });


    }



    /**
     * Leading and trailing spaces are stripped, so " user1 " comes back as "user1".
     */
    public String getAccount(){
        return mLoginUserId.getText().toString().trim();
    }
    /**
     * Trimmed in the same way as the account.
     */
    public String getPassword(){
        return mLoginUserPassword.getText().toString().trim();
    }
    /**
     * Takes a View visibility constant for the hint text view.
     */
    public void setmLoginUserHintVisibile(int visibile){
        mLoginUserHint.setVisibility(visibile);
    }
}
