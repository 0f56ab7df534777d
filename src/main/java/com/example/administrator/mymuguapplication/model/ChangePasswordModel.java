/*
 * Changes the logged-in user's password. A vcode is built from the plaintext old and new
 * passwords, both passwords are AES-encrypted, and they are posted with the stored id and token
 * through MgwHttp to UrlUtils.CHANGE_PASSWORD. Only success notifies OnChangePasswordListeners; a
 * failure is just logged.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangePasswordModel {



    private Context context;

    public ChangePasswordModel(Context context){
        this.context=context;
    }

    public  void changePasswordMethod(Activity activity,String old_password,String new_password){


        // The vcode uses the plaintext passwords in the order old, new, before encryption.
        String [] values =new String[] {old_password,new_password};
        String vcode = AllUtils.getVcode(values);

        // Both passwords are encrypted with the same key, so the server can decrypt them alike.
        String encryptedOldPassword = AESUtils.encrypt(old_password, "AES_KEY_PLACEHOLDER");
        String encryptedNewPassword = AESUtils.encrypt(new_password, "AES_KEY_PLACEHOLDER");

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", SharedUtils.getUserId(activity))
                .addFormDataPart("token", SharedUtils.getToken(activity))
                .addFormDataPart("old_password",encryptedOldPassword)
                .addFormDataPart("new_password",encryptedNewPassword)
                .addFormDataPart("vcode", vcode)
                .build();


        // MgwHttp uses the constructor's context, while the id and token above come from the
        // activity argument.
        MgwHttp mgwHttp =new MgwHttp(context);
        mgwHttp.postConnect(requestBody, UrlUtils.CHANGE_PASSWORD, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String data) {
                LogUtils.HsgLog().i("修改密码onSuccess："+data);

                // The listener must be set before the response arrives, because it is used without
                // a null check.
                onChangePasswordListeners.onChangePasswordResult(true);

            }

            @Override
            public void onFail(String msg) {
                LogUtils.HsgLog().i("修改密码onFail："+msg);
            }
        });

    }

    public  OnChangePasswordListeners onChangePasswordListeners;

    public interface OnChangePasswordListeners{

        void onChangePasswordResult(boolean success);
    }

    public void setOnChangePasswordListeners(OnChangePasswordListeners onChangePasswordListeners) {
        this.onChangePasswordListeners = onChangePasswordListeners;
    }
}
