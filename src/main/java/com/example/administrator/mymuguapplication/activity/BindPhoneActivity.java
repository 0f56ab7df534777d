/*
 * Binds a phone number to the account in two steps. First a verification code is requested for the
 * phone, after the password and phone pass local checks. Then the phone, password and code are
 * sent for binding. Model callbacks report each step. A sent code goes through the handler so that
 * Captcha runs on the thread that created it. A successful bind shows a toast and closes the
 * screen. A failed step does nothing here.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.model.BindPhoneModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.BindPhoneView;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, BindPhoneModel.OnSendCodeListeners, BindPhoneModel.OnBindPhoneListener {
    private Activity activity;
    private BindPhoneView bindPhoneView;
    private BindPhoneModel bindPhoneModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone);
        initAll();

    }


    private void initAll() {
        activity = this;
        bindPhoneView = (BindPhoneView) findViewById(R.id.bind_phone_rootview);
        bindPhoneView.initView();
        bindPhoneView.setOnClisteners(this);
        bindPhoneModel = new BindPhoneModel(activity);
        bindPhoneModel.setOnSendCodeListeners(this);
        bindPhoneModel.setOnBindPhoneListener(this);
    }

    @Override
    public void onClick(View view) {
        // All three inputs are read on every click, although each button uses only some of them.
        String password = bindPhoneView.getPassword();
        String phone = bindPhoneView.getPhone();
        String phonecode = bindPhoneView.getCode();
        switch (view.getId()) {
            case R.id.bindphone_tvSendcode:
                // Requesting a code checks only password and phone. The bind button below also
                // checks the code.
                if (AllUtils.checkBindPhone(activity, password, phone)) {
                    bindPhoneModel.sendCodeMethod(phone);
                }
                break;
            case R.id.bindphone_btnOk:
                if (AllUtils.checkBindPhone(activity, password, phone, phonecode)) {
                    bindPhoneModel.bindPhoneMethod(phone, password, phonecode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendCodeResult(boolean isSuccess) {
        if (isSuccess) {
            // Captcha is triggered through the handler rather than directly. The handler was
            // created as a field on the thread that built the activity.
            handler.sendEmptyMessage(YUtils.HANDLE_1000);
        }
    }

    @Override
    public void onBindPhoneResult(boolean isSuccess) {
        if (isSuccess) {
            AllUtils.toastUtils(activity, this.getResources().getString(R.string.bindphone_success));
            finish();
            AllUtils.LeftToRight(activity);
        }
    }

    /**
     * 验证码发送成功后更新验证码控件
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_1000:
                    bindPhoneView.Captcha();
                    break;
                default:
                    break;
            }
        }
    };

}
