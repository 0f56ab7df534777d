/*
 * Shows a real-name certification form. When the OK button is pressed, the entered name and ID
 * card number are checked by AllUtils.checkCertification. Only then are they sent through
 * NameCertificationModel. A true result shows a success toast and closes the screen with a
 * left-to-right transition. A false result leaves the form open.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.listener.OnResponseBooleanResultListener;
import com.example.administrator.mymuguapplication.model.NameCertificationModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.NameCertificationView;

/**
 * description: 实名认证
 */

public class NameCertificationActivity extends BaseActivity implements View.OnClickListener, OnResponseBooleanResultListener {
    private Activity activity;
    private NameCertificationView nameCertificationView;
    private NameCertificationModel nameCertificationModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_certification);
        initAll();
    }

    /**
     * The model's result listener is set here, before any click can send a request, so every
     * result reaches onResponseBooleanResult.
     */
    private void initAll() {
        activity = NameCertificationActivity.this;
        nameCertificationView = (NameCertificationView) findViewById(R.id.name_cert_username_rootview);
        nameCertificationView.initView();
        nameCertificationView.setOnClisteners(this);
        nameCertificationModel = new NameCertificationModel(activity);
        nameCertificationModel.setOnResponseBooleanResultListener(NameCertificationActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.certification_btnOk:
                String name = nameCertificationView.getName();
                String idCard = nameCertificationView.getIdCard();
                // When checkCertification returns false, no request is sent and the form stays as
                // entered.
                if (AllUtils.checkCertification(activity, name,idCard)) {
                    //进行认证
                    nameCertificationModel.certificationMethod(activity,name,idCard);
                }
                break;
        }
    }

    @Override
    public void onResponseBooleanResult(boolean result) {
        // Only success closes the screen. A false result leaves the form open so the entries can
        // be changed.
        if (result) {
            AllUtils.toastUtils(activity,getResources().getString(R.string.certification_success));
            finish();
            AllUtils.LeftToRight(activity);
        }
    }
}
