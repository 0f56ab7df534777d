/*
 * Sends the two password-recovery requests, a phone verification code and then a password reset,
 * as multipart form posts through MgwHttp. Each outcome goes to its listener as a plain boolean.
 * Each call builds its own MgwHttp from the stored Activity, so the two requests share no
 * connection object. Both listeners are called directly from the response callbacks, so the
 * matching setter must run before either method is called.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;

import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FindPasswordModel {
    private Activity activity;
    private OnSendCodeListeners onSendCodeListeners;
    private OnFindPasswdResultListeners onFindPasswdResultListeners;

    public FindPasswordModel(Activity activity){
        this.activity = activity;
    }

    public interface OnSendCodeListeners{
        void onSendCodeResult(boolean success);
    }

    /**
     * Posts phone and account to the send-code endpoint and forwards showProgress unchanged to
     * postConnect. Success or failure becomes only true or false; the response text is logged but
     * never passed to the listener.
     */
    public void sendCodeMethod(String phoneNumber, String userName, boolean showProgress){
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone",phoneNumber)
                .addFormDataPart("account",userName)
                .build();
        MgwHttp mgwhttp = new MgwHttp(activity);
        mgwhttp.postConnect(body, UrlUtils.SEND_PHONECODE, showProgress, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("发送验证码onSuccess："+str);
                onSendCodeListeners.onSendCodeResult(true);
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("发送验证码onFail："+str);
                onSendCodeListeners.onSendCodeResult(false);
            }
        });

    }

    public void setOnSendCodeListeners(OnSendCodeListeners onSendCodeListeners) {
        this.onSendCodeListeners = onSendCodeListeners;
    }

    public interface OnFindPasswdResultListeners{
        void onFindPasswdResult(boolean success);
    }

    /**
     * The vcode is computed by AllUtils.getVcode from all four plain values in the order username,
     * phone, code, password. The password field itself carries the AES-encrypted form, so vcode
     * and password are derived from the same input in different ways.
     */
    public void findPasswdMethod(String username, String phoneNumber, String phoneCode, String password){
        String[] keys={username,phoneNumber,phoneCode,password};
        String vcode = AllUtils.getVcode(keys);
        String encryptedPassword = AESUtils.encrypt(password, "YOUR_AES_KEY_16B");
        LogUtils.HsgLog().i("密码加密");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account",username)
                .addFormDataPart("phone",phoneNumber)
                .addFormDataPart("phonecode",phoneCode)
                .addFormDataPart("password",encryptedPassword)
                .addFormDataPart("vcode",vcode)
                .build();
        MgwHttp mgwHttp = new MgwHttp(activity);
        // The third argument is fixed at true here, while sendCodeMethod lets its caller choose
        // it.
        mgwHttp.postConnect(body, UrlUtils.FORGET_PASSWD, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("手机找回密码onSuccess："+str);
                onFindPasswdResultListeners.onFindPasswdResult(true);
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("手机找回密码onFail："+str);
                onFindPasswdResultListeners.onFindPasswdResult(false);
            }
        });
    }

    public void setOnFindPasswdResultListeners(OnFindPasswdResultListeners onFindPasswdResultListeners) {
        this.onFindPasswdResultListeners = onFindPasswdResultListeners;
    }


}
