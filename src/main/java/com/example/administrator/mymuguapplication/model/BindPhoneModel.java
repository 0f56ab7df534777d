/*
 * Drives a two-step phone binding. sendCodeMethod posts the phone number and the stored account
 * name to UrlUtils.BIND_IS_PHONE. bindPhoneMethod then posts the user id, token, phone, the
 * received code, an AES-encrypted new password and a vcode to UrlUtils.BIND_PHONE. Each step
 * reports through its own listener, which must be set before that step's response arrives. A
 * failed code request is only logged, while a failed bind reports false.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;

import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BindPhoneModel {

    private Activity activity;
    public BindPhoneModel(Activity activity){
        this.activity=activity;
    }


    /**
     * The progress flag is true for this call. Any successful response counts as success, because
     * the data is logged but never inspected.
     */
    public void sendCodeMethod(String phone){
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone)
                .addFormDataPart("account", SharedUtils.getUserName(activity))
                .build();
       MgwHttp mgwHttp =new MgwHttp(activity);
       mgwHttp.postConnect(requestBody, UrlUtils.BIND_IS_PHONE, true, new MgwOnResponse() {
           @Override
           public void onSuccess(String data) {
               LogUtils.HsgLog().i("发送验证码onSuccess："+data);

                // onSendCodeListeners is used without a null check, so setOnSendCodeListeners must
                // be called before sendCodeMethod.
                onSendCodeListeners.onSendCodeResult(true);
           }

           @Override
           public void onFail(String msg) {
               LogUtils.HsgLog().i("发送验证码onFail："+msg);

           }
       });
    }

    private OnSendCodeListeners onSendCodeListeners;
    public interface OnSendCodeListeners{
        void onSendCodeResult(boolean success);
    }
    public void setOnSendCodeListeners(OnSendCodeListeners onSendCodeListeners) {
        this.onSendCodeListeners = onSendCodeListeners;
    }



    public void bindPhoneMethod(String phone,String new_password,String code_number){


        // The vcode is computed from the plaintext values in the order password, phone, code,
        // before the password is encrypted below.
        String[] values = new String[] {new_password, phone, code_number};
        String vcode = AllUtils.getVcode(values);
        // Only the password is encrypted; the phone and code travel as plain form fields next to
        // it.
        String password = AESUtils.encrypt(new_password, "AES_KEY_PLACEHOLDER");
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", SharedUtils.getUserId(activity))
                .addFormDataPart("token", SharedUtils.getToken(activity))
                .addFormDataPart("phone", phone)
                .addFormDataPart("phone_code", code_number)
                .addFormDataPart("password", password)
                .addFormDataPart("vcode", vcode)
                .build();

        MgwHttp mgwHttp =new MgwHttp(activity);
        // showProgress is false for the bind request, unlike the code request above.
        mgwHttp.postConnect(requestBody, UrlUtils.BIND_PHONE, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String data) {
                LogUtils.HsgLog().i("绑定手机onSuccess："+data);
                onBindPhoneListener.onBindPhoneResult(true);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.HsgLog().i("绑定手机onFail："+msg);
                // Unlike sendCodeMethod, a failure here reaches the listener, as false.
                onBindPhoneListener.onBindPhoneResult(false);
            }
        });


    }


    private OnBindPhoneListener onBindPhoneListener;
    public interface OnBindPhoneListener{

        void onBindPhoneResult(boolean success);
    }
    public void setOnBindPhoneListener(OnBindPhoneListener onBindPhoneListener) {
        this.onBindPhoneListener = onBindPhoneListener;
    }



}
