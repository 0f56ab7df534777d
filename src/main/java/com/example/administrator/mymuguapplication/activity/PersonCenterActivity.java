/*
 * Shows the signed-in user's profile and routes each menu row to its screen, choosing the bound or
 * unbound phone screen and the certified or uncertified identity screen from the last profile the
 * model returned. The profile is fetched in onResume on every display and again when the recharge
 * screen reports a payment, and onPersonCenter replaces the stored PersionCenterEntity.
 * UpdateModel handles version checks: its result is compared with the local version code and, when
 * newer, a dialog offers the download, forced or optional.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.PersionCenterEntity;
import com.example.administrator.mymuguapplication.listener.OnDialogCallback;
import com.example.administrator.mymuguapplication.model.PersonCenterModel;
import com.example.administrator.mymuguapplication.model.UpdateModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.DialogUtils;
import com.example.administrator.mymuguapplication.utils.NoDoubleClickUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.PersonCenterView;

/**
 * 个人中心Activity
 */

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener, PersonCenterModel.OnPersonCenterListener, UpdateModel.OnUpdateListeners {

    private PersonCenterView personCenterView;
    private PersonCenterModel personCenterModel;
    private UpdateModel updateModel;
    private Activity activity;
    /**
     * Until the first onPersonCenter call this is the fresh instance made in initAll, so the phone
     * and identity branches read its values.
     */
    private PersionCenterEntity persionCenterEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personcenter);
        initAll();

    }

    private void initAll() {
        activity = this;

        personCenterView = (PersonCenterView) findViewById(R.id.personcenter_user_rootview);
        personCenterView.initView();

        persionCenterEntity = new PersionCenterEntity();

        //初始化子控件
        personCenterView.setOnClisteners(this);

        personCenterModel = new PersonCenterModel(activity);
        personCenterModel.setOnPersonCenterListener(this);

        updateModel = new UpdateModel(activity);
        updateModel.setOnUpdateListeners(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personcenter_user_bindmoney:
                //绑定银行卡
                Intent intentMoney = new Intent(this, BindMoneyActivity.class);
                startActivity(intentMoney);
                AllUtils.rightToLeft(activity);
                break;
            case R.id.personcenter_user_changepwd:
                //修改密码
                Intent intentUpdatepwd = new Intent(this, ChangePasswordActivity.class);
                startActivity(intentUpdatepwd);
                // This screen finishes when opening the password change, so backing out of that
                // screen does not return here.
                finish();
                AllUtils.rightToLeft(activity);
                break;
            case R.id.personcenter_user_bindphone:

                // A bound phone opens the finished screen with the number in "intent_phone";
                // otherwise the bind screen opens.
                if (persionCenterEntity.getBind_phone()) {
                    //已经绑定
                    Intent intentBindphone = new Intent(this, FinishBindPhoneActivity.class);
                    intentBindphone.putExtra("intent_phone", persionCenterEntity.getMyphone());
                    startActivity(intentBindphone);
                    AllUtils.rightToLeft(activity);
                } else {
                    //没有绑定
                    Intent intentUnBindphone = new Intent(this, BindPhoneActivity.class);
                    startActivity(intentUnBindphone);
                    AllUtils.rightToLeft(activity);
                }
                break;
            case R.id.personcenter_user_namecert:
                //去实名认证
                if (persionCenterEntity.is_person()) {
                    //如果是true，则跳转到已经实名认证了的页面
                    Intent intentNameCert = new Intent(this, FinishCertificationActivity.class);
                    // The real name and ID card number are passed to the finished-certification
                    // screen.
                    intentNameCert.putExtra("intent_name", persionCenterEntity.getReal_name());
                    intentNameCert.putExtra("intent_idcard", persionCenterEntity.getIdcard());
                    startActivity(intentNameCert);
                    AllUtils.rightToLeft(activity);
                } else {
                    //未实名认证的页面
                    Intent intentUnNameCert = new Intent(this, NameCertificationActivity.class);
                    startActivity(intentUnNameCert);
                    AllUtils.rightToLeft(activity);
                }
                break;
            case R.id.personcenter_user_msgcenter:
                //消息中心
                Intent intentCentermsg = new Intent(this, MessageCenterActivity.class);
                startActivity(intentCentermsg);
                AllUtils.rightToLeft(activity);
                break;
            // Started for result with request code 0 so onActivityResult can refetch the profile
            // after a payment.
            case R.id.personcenter_user_paycenter:
                //充值中心
                Intent intentCenterPay = new Intent(this, PayCenterActivity.class);
                //开启回调通知
                startActivityForResult(intentCenterPay, 0);
                AllUtils.rightToLeft(activity);
                break;
            case R.id.personcenter_user_servicercenter:
                //客服中心
                Intent intentServicer = new Intent(this, ServiceFindPwdActivity.class);
                startActivity(intentServicer);
                AllUtils.rightToLeft(activity);
                break;

            case R.id.personcenter_user_checkupdate:
                //检查更新
                //在一定时间内只响应一次点击事件
                if (NoDoubleClickUtils.isSingleClick()) {

                    // isSingleClick gates this call, so quick repeated taps start a single update
                    // check.
                    updateModel.downloadDatas();
                }

                break;

            case R.id.personcenter_user_outlogin:
                //退出登录//校验登录
                SharedUtils.setIsLogin(activity, false);
                //清楚密码
                SharedUtils.setPassword(activity, "");
                // The login flag and stored password are cleared before the login screen opens,
                // and this screen finishes so back does not return to it.
                Intent intentOutLogin = new Intent(this, LoginActivity.class);
                startActivity(intentOutLogin);
                finish();
                AllUtils.LeftToRight(activity);
                break;
        }
    }


    @Override
    protected void onResume() {
        // The profile is refetched after super on every display, including each return from
        // another screen.
        super.onResume();
        //界面每次显示后都刷新数据
        personCenterModel.PersonCenterInfo();
    }

    /**
     * 用户数据返回
     *
     * @param persionCenterEntity
     */
    @Override
    public void onPersonCenter(PersionCenterEntity persionCenterEntity) {
        //设置界面很赋值
        personCenterView.setPersoncenterText(activity, persionCenterEntity);

        //每次存储的实体类刷新
        this.persionCenterEntity = persionCenterEntity;
    }


    /**
     * 回调监听
     *
     * @param requestCode 是启动的时候传入的整形常量值，如果是多个启动入口的回调，就用requestCode区分
     * @param resultCode  回调值
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 (the pay center) with RESULT_OK and a true "intent_status" triggers
        // a refetch; a missing extra counts as false.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            if (data != null) {
                boolean isPaySuccess = data.getBooleanExtra("intent_status", false);

                if (isPaySuccess) {
                    personCenterModel.PersonCenterInfo();
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true after finishing with a right-to-left transition.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            AllUtils.rightToLeft(activity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUpdateResult(String versionCode, String isMustUpdate, String updateInfo, String updateUrl) {

        // A dialog appears only when versionCode is an integer greater than the local version
        // code: server "12" against local 11 prompts, while local 12 shows the up-to-date toast. A
        // non-integer versionCode, or an isMustUpdate rejected by checkNullMethod, shows nothing.
        if (AllUtils.checkNullMethod(versionCode)) {

            if (AllUtils.isInteger(versionCode)) {
                int versionCode_int = Integer.valueOf(versionCode);
                int localVersionCode = AllUtils.getAppVersionCode(activity);

                if (versionCode_int > localVersionCode) {
                    //弹出更新对话框
                    //是否是强制更新

                    if (AllUtils.checkNullMethod(isMustUpdate)) {

                        // Only a value equal to YUtils.UPDATE_MUST forces the update; any other
                        // accepted value makes it optional.
                        if (isMustUpdate.equals(YUtils.UPDATE_MUST)) {
                            //强制更新
                            updateMethod(true, updateInfo, updateUrl);
                        } else {
                            updateMethod(false, updateInfo, updateUrl);
                        }
                    }


                } else {
                    AllUtils.toastUtils(activity, getResources().getString(R.string.personcenter_update_warn));
                }
            }
        }


    }


    /**
     * runOnUiThread runs the block at once on the UI thread or posts it there otherwise, so this
     * can be called from whichever thread delivers the model callback.
     */
    public void updateMethod(final boolean isMust, final String updateInfo, final String updateUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isMust is passed to showCommonDialog; confirming starts downloadApk with the
                // given URL.
                DialogUtils.showCommonDialog(activity, "更新", updateInfo, "更新", isMust, new OnDialogCallback() {
                    @Override
                    public void onConfirmResult(String etString) {
                        //点击更新
                        updateModel.downloadApk(updateUrl);
                    }
                });
            }
        });
    }

}
