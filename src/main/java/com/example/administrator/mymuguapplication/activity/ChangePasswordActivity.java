/*
 * Changes the account password. The finish button validates the old password and the two new
 * entries locally, then asks the model to make the change. On success the handler shows a toast,
 * clears the saved password and login flag, and opens the login screen. Both the back icon and the
 * back key open the personal-centre screen instead of returning to whatever screen was below.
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
import com.example.administrator.mymuguapplication.model.ChangePasswordModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.ChangePasswordView;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, ChangePasswordModel.OnChangePasswordListeners {
    private Activity activity;
    private ChangePasswordView changePasswordView;
    private ChangePasswordModel changePasswordModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initAll();
    }

    private void initAll() {
        activity = this;
        changePasswordView = (ChangePasswordView) findViewById(R.id.change_password_input_rootview);
        changePasswordView.initView();
        changePasswordView.setOnClickListeners(this);
        changePasswordModel = new ChangePasswordModel(activity);
        changePasswordModel.setOnChangePasswordListeners(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //获取修改密码数据
            case R.id.change_password_input_finish:
                String oldPaasword = changePasswordView.getOldPassword();
                String newPaasword1 = changePasswordView.getNewPassword();
                String newPaasword2 = changePasswordView.getNewPassword2();
                // The second new entry is used only for the local check; the model gets the old
                // password and the first new entry.
                if (AllUtils.checkChangePasswd(activity, oldPaasword, newPaasword1, newPaasword2)) {
                    changePasswordModel.changePasswordMethod(activity, oldPaasword, newPaasword1);
                }
                break;
            case R.id.commontitle_ivBack:
                Intent intent = new Intent(activity, PersonCenterActivity.class);
                startActivity(intent);
                finish();
                AllUtils.LeftToRight(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangePasswordResult(boolean isSuccess) {
        // Only a change the server accepted logs the user out.
        if (isSuccess) {
            handler.sendEmptyMessage(YUtils.HANDLE_1000);
        }
    }

    /**
     * Every message gets the same handling here, because HANDLE_1000 is the only message sent to
     * this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AllUtils.toastUtils(activity, getResources().getString(R.string.change_password_success));
            finish();
            // The stored password is blanked and the login flag is cleared, so the login screen
            // that follows starts logged out.
            SharedUtils.setPassword(activity, "");
            SharedUtils.setIsLogin(activity, false);
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            finish();
            AllUtils.LeftToRight(activity);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(activity, PersonCenterActivity.class);
            startActivity(intent);
            finish();
            AllUtils.LeftToRight(activity);
        }
        // The superclass runs BaseActivity.onKeyDown, which calls finish and the left-to-right
        // transition a second time for the same back press.
        return super.onKeyDown(keyCode, event);
    }
}
