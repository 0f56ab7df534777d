/*
 * Shows the login screen and turns its clicks into actions. The login button checks the account
 * and password and passes them to LoginModel. LoginModel's success callback is relayed through a
 * main-thread Handler, which opens PersonCenterActivity and closes this screen. Other clicks open
 * the find-password dialog or RegisterActivity. Back closes the screen with a left-to-right
 * transition.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.model.LoginModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.DialogUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.LoginView;

public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginModel.OnLoginResultListener {
    private Activity activity;
    private LoginView loginView;
    private LoginModel loginModel;
    private Intent intent;

    private String username;
    private String password;

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there.
     * The login callback posts HANDLE_1000 here instead of navigating directly. This keeps the
     * start of the next screen on the UI thread, whatever thread the callback arrives on.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_1000:
                    intent = new Intent(activity, PersonCenterActivity.class);
                    startActivity(intent);
                    // The login screen is finished after the person center starts, so back from
                    // the person center does not return to the login form.
                    finish();
                    AllUtils.rightToLeft(activity);
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initAll();
    }
    /**
     * Must run after setContentView, because findViewById needs the inflated layout. It wires the
     * view's clickable children to this activity and registers this activity for the model's login
     * result.
     */
    private void initAll() {
        activity = this;
        loginView = findViewById(R.id.login_rootView);
        loginView.initView();
        loginView.setOnClisteners(this);

        loginModel = new LoginModel(activity);
        loginModel.setOnLoginResultListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_user_logingame:
                username = loginView.getAccount();
                password = loginView.getPassword();
                //Edittext为空提示
                if (!AllUtils.checkNullMethod(username)) {
                    loginView.setmLoginUserHintVisibile(View.VISIBLE);
                    return;
                } else {
                    //设置提示为隐藏状态
                    loginView.setmLoginUserHintVisibile(View.INVISIBLE);
                }

                if (AllUtils.checkLogin(activity, username, password)) {
                    loginModel.loginMethod(username, password, true, true);
                }
                break;

            case R.id.login_forget_password:
                //去忘记密码界面

                DialogUtils.showFindPasswordDialog(activity);

                break;
            case R.id.login_tvRegister:

                // This screen is not finished here, so back from registration returns to the login
                // form.
                intent = new Intent(activity,RegisterActivity.class);
                startActivity(intent);
                AllUtils.rightToLeft(activity);
                break;
        }

    }

    @Override
    public void onLoginResult(String userId) {
        handler.sendEmptyMessage(YUtils.HANDLE_1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event finishes the screen, and it is consumed; other keys get the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            AllUtils.LeftToRight(activity);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
