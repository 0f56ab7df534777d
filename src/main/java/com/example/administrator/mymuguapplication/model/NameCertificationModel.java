/*
 * Submits a real-name verification, posting the user id and token from SharedUtils with the name
 * and the AES-encrypted ID card number. Success or failure goes as a boolean to an
 * OnResponseBooleanResultListener. The listener must be set before certificationMethod is called,
 * since both response paths call it directly.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.listener.OnResponseBooleanResultListener;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证
 */

public class NameCertificationModel {
    private Context context;

    public NameCertificationModel(Context context){
        this.context = context;
    }

    private OnResponseBooleanResultListener onResponseBooleanResultListener;
    public void setOnResponseBooleanResultListener(OnResponseBooleanResultListener onResponseBooleanResultListener) {
        this.onResponseBooleanResultListener = onResponseBooleanResultListener;
    }

    /**
     * Only the ID card number is encrypted; the name is sent as given. MgwHttp is built from the
     * Activity argument, not the stored Context, and the progress flag is fixed at true.
     */
    public void certificationMethod(Activity activity, String name, String idcard){
        String idCardEncode = AESUtils.encrypt(idcard, "YOUR_AES_KEY_16B");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", SharedUtils.getUserId(activity))
                .addFormDataPart("token",SharedUtils.getToken(activity))
                .addFormDataPart("real_name", name)
                .addFormDataPart("idcard", idCardEncode)
                .build();
        MgwHttp mgwHttp = new MgwHttp(activity);
        mgwHttp.postConnect(body, UrlUtils.CERTIFICATION, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("实名认证onSuccess："+str);
                onResponseBooleanResultListener.onResponseBooleanResult(true);
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("实名认证onFail："+str);
                onResponseBooleanResultListener.onResponseBooleanResult(false);
            }
        });
    }
}
