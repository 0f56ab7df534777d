/*
 * Fills the password-recovery screen with customer-service contact details. initAll builds the
 * view, registers this activity as the ServicerCallModel listener and starts the request.
 * onServicerCall then hands the returned entity to the view, which sets the phone and QQ text.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.CallServicerEntity;
import com.example.administrator.mymuguapplication.model.ServicerCallModel;
import com.example.administrator.mymuguapplication.view.rootlayout.ServicerFindPwdView;

/**
 * ServiceFindPwdActivity - 找回密码页面
 */
public class ServiceFindPwdActivity extends BaseActivity implements ServicerCallModel.OnServicerCallListener{

    private Activity activity;
    private ServicerFindPwdView servicerFindPwdView;//控件
    private ServicerCallModel servicerCallModel;//数据层

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicer_findpwd);

        initAll();
    }

    /**
     * 初始化
     */
    private void initAll() {
        activity = this;
        servicerFindPwdView = (ServicerFindPwdView) findViewById(R.id.servicer_find_pwd_rootview);
        servicerFindPwdView.initView();//初始化控件
        servicerCallModel = new ServicerCallModel(activity);
        servicerCallModel.setOnServicerCallListener(this);//设置接口
        // The request is made only after the listener is set, so the result has a receiver.
        servicerCallModel.ServicerCallInfo();//获取数据
    }

    @Override
    public void onServicerCall(CallServicerEntity servicerEntity) {
        // Runs once for each result the model delivers. It passes both the activity and the
        // entity, and the view writes the text.
        servicerFindPwdView.setServicerPhoneAndQQText(activity, servicerEntity);//设置信息
    }
}
