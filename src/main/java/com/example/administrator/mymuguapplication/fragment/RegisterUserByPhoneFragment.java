/*
 * Runs phone-number registration: one click handler sends the SMS code, submits the form or opens
 * the agreement page, and RegisterModel reports back through two callbacks. A successful
 * registration is parsed into user id, token and account name and stored in SharedUtils. A handler
 * message then opens PersonCenterActivity and finishes the host activity. A successful code send
 * posts a message that calls the view's Captcha(). Both callbacks only post messages, so the
 * screen changes run on the handler's thread.
 */
package com.example.administrator.mymuguapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.PersonCenterActivity;
import com.example.administrator.mymuguapplication.activity.WebCommonActivity;
import com.example.administrator.mymuguapplication.listener.OnDownloadResultListener;
import com.example.administrator.mymuguapplication.model.RegisterModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.RegisterPhoneNumView;

/**
 * 手机号注册的二级fragment
 */

public class RegisterUserByPhoneFragment extends BaseFragment implements View.OnClickListener, OnDownloadResultListener, RegisterModel.OnSendcodeResultListener, CompoundButton.OnCheckedChangeListener {
    private View view;//主视图
    private Activity activity;//上下文
    private RegisterPhoneNumView registerPhoneNumView;//自定view
    private RegisterModel registerModel;//注册manage
    /**
     * Starts true and then follows the agreement checkbox through onCheckedChanged;
     * checkPhoneRegister receives it along with the form fields.
     */
    private boolean isAgreed = true;//用户协议

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_register_phone, container, false);
        registerPhoneNumView = (RegisterPhoneNumView) view.findViewById(R.id.register_phone_rootview);
        registerPhoneNumView.initView();
        registerPhoneNumView.setOnClickListener(this);
        registerPhoneNumView.setOnCheckedChangeListeners(this);
        //注册manage
        registerModel = new RegisterModel(activity);
        registerModel.setOnDownloadResultListener(this);
        registerModel.setOnSendcodeResultListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Read before the switch because both the code branch and the register branch need it.
        String phone = registerPhoneNumView.getPhoneNum();
        switch (view.getId()) {
            case R.id.register_phone_input_captcha_button:
                //获取短信验证码
                if (AllUtils.checkPhoneNum(activity, phone)) {
                    registerModel.sendCodeMethod(phone);
                }
                break;
            case R.id.register_phone_ok:
                //注册
                String captcha = registerPhoneNumView.getCheckNum();
                String password = registerPhoneNumView.getPassword();
                String name = registerPhoneNumView.getName();
                String idCard = registerPhoneNumView.getIdCard();
                if (AllUtils.checkPhoneRegister(activity, phone, captcha, password, name, idCard, isAgreed)) {
                    // Arguments in registerMethod's order: phone, password, the literal "2", name,
                    // idCard, an empty string and the captcha.
                    registerModel.registerMethod(phone, password, "2", name, idCard, "", captcha);
                }
                break;
            case R.id.register_phone_agreement:
                //协议书
                Intent intent = new Intent(activity, WebCommonActivity.class);
                // Tells WebCommonActivity which screen opened it.
                intent.putExtra("intent_activity_name", "RegisterActivity");
                startActivity(intent);
                AllUtils.rightToLeft(activity);
                break;
        }
    }

    @Override
    public void onResult(String result) {
        ParsingUtils.getLoginDatas(result, new ParsingUtils.OnGetLoginDatasListeners() {
            @Override
            public void onResult(String userId, String token, String accountName) {
                // The three values are stored before HANDLE_1000 is posted, so they are already
                // saved when the handler navigates away.
                SharedUtils.setUserId(activity, userId);
                SharedUtils.setUserName(activity, accountName);
                SharedUtils.setToken(activity, token);
                handler.sendEmptyMessage(YUtils.HANDLE_1000);
            }
        });
    }

    /**
     * 验证码发送成功后开始倒计时
     */
    @Override
    public void onSendcodeResult(String code) {
        // code is not used; a successful send alone triggers the message.
        handler.sendEmptyMessage(YUtils.HANDLE_1001);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_1000:
                    startActivity(new Intent(activity, PersonCenterActivity.class));
                    // Finishing the host activity after starting PersonCenterActivity takes the
                    // registration screen off the back stack.
                    activity.finish();
                    AllUtils.rightToLeft(activity);
                    break;
                case YUtils.HANDLE_1001:
                    registerPhoneNumView.Captcha();
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        isAgreed = isChecked;
    }
}
