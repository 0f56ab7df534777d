/*
 * Sends account registration and phone verification-code requests. registerMethod encrypts the
 * password, fills in channel and game values read through AllUtils, posts a multipart form and
 * passes the raw reply string to OnDownloadResultListener. sendCodeMethod posts a phone number and
 * passes the raw reply to OnSendcodeResultListener. Each setter must be called before its
 * request's reply arrives, and neither listener is called on failure.
 */
package com.example.administrator.mymuguapplication.model;

import android.content.Context;

import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.listener.OnDownloadResultListener;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册model
 */

public class RegisterModel {

    private Context context;
    private OnDownloadResultListener onDownloadResultListener;
    public void setOnDownloadResultListener(OnDownloadResultListener onDownloadResultListener) {
        this.onDownloadResultListener = onDownloadResultListener;
    }
    public RegisterModel(Context context) {
        this.context = context;
    }

    public void registerMethod(String userName,String passWorld,String reg_type,String name,String id_number,
                               String image_code,String msg_code) {

        // The password is the only encrypted field; AESUtils.encrypt gets a fixed key, and its
        // result replaces the plain password in the form.
        String encryptedPassword = AESUtils.encrypt(passWorld,"YOUR_AES_KEY");
        // The promote and game values are read by name through an AllUtils instance.
        AllUtils allUtils = new AllUtils();
        String promote_id = allUtils.read("promote_id");
        String promote_account = allUtils.read("promote_account");
        String game_id = allUtils.read("game_id");
        String game_name = allUtils.read("game_name");
        String game_appid = allUtils.read("game_appid");
        // checkNullMethod works as a has-a-value test, since read() parses only when it returns
        // true. An empty promote_id therefore falls back to 0 and an empty promote_account to a
        // fixed default name, while the three game values get no default.
        if (!AllUtils.checkNullMethod(promote_id)) {
            promote_id = "0";
        }
        if (!AllUtils.checkNullMethod(promote_account)) {
            promote_account = "自然渠道";
        }
        // The caller's parameters are sent exactly as passed; a null value would make
        // addFormDataPart throw, so callers must pass empty strings instead.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("username",userName)
                .addFormDataPart("password",encryptedPassword)
                .addFormDataPart("reg_type",reg_type)
                .addFormDataPart("realname",name)
                .addFormDataPart("idcard",id_number)
                .addFormDataPart("pic_code",image_code)
                .addFormDataPart("phone_code",msg_code)
                .addFormDataPart("game_id",game_id)
                .addFormDataPart("game_name",game_name)
                .addFormDataPart("game_appid",game_appid)
                .addFormDataPart("promote_id",promote_id)
                .addFormDataPart("promote_account",promote_account)
                .build();

        MgwHttp mgwHttp = new MgwHttp(context);
        // true requests the loading dialog, as SearchModel's needProgress parameter documents.
        mgwHttp.postConnect(body, UrlUtils.REGISTER, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                LogUtils.HsgLog().i("注册结果onSuccess："+ message);
                // The reply is handed over unparsed, so the caller has to interpret the server's
                // status.
                onDownloadResultListener.onResult(message);
            }

            @Override
            public void onFail(String message) {
                LogUtils.HsgLog().i("注册结果onFail："+ message);
            }
        });
    }

    /**
     * Parses AllUtils.getProperties as JSON only when it has a value and logs its game_appid;
     * malformed JSON prints a stack trace instead of throwing.
     */
    private void read() {
        AllUtils all = new AllUtils();
        String properties = all.getProperties();
        LogUtils.HsgLog().i("properties = " + properties);
        if (AllUtils.checkNullMethod(properties)) {
            try {
                JSONObject jsonObject = new JSONObject(properties);
                String game_appid = jsonObject.optString("game_appid");
                LogUtils.HsgLog().i("game_appid = " + game_appid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 获取验证码
     */
    public void sendCodeMethod(String phoneNumber) {
        // Only the phone number is sent, and the reply string is passed on unparsed.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("phone",phoneNumber)
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);

        mgwHttp.postConnect(body, UrlUtils.SEND_PHONECODE, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                LogUtils.HsgLog().i("验证码onSuccess："+ message);
                onSendcodeResultListener.onSendcodeResult(message);
            }

            @Override
            public void onFail(String message) {
                LogUtils.HsgLog().i("验证码onFail："+ message);
            }
        });
    }
    public OnSendcodeResultListener onSendcodeResultListener;
    public void setOnSendcodeResultListener(OnSendcodeResultListener onSendcodeResultListener) {
        this.onSendcodeResultListener = onSendcodeResultListener;
    }
    public interface OnSendcodeResultListener {
        void onSendcodeResult(String message);
    }
}
