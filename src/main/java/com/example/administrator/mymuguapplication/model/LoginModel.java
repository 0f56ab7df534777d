/*
 * Logs a user in by posting the account, the AES-encrypted password and a vcode through MgwHttp.
 * On a parsed success it stores the session in SharedUtils and then notifies the listener with the
 * user id. The listener must be set before loginMethod is called; a failed request is only logged
 * and never reaches it.
 */
package com.example.administrator.mymuguapplication.model;

import android.content.Context;

import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoginModel {
    private Context context;
    public LoginModel(Context context){
        this.context = context;
    }

    public interface OnLoginResultListener{

        void onLoginResult(String userid);
    }

    public OnLoginResultListener onLoginResultListener;

    /**
     * As in the password reset, vcode comes from the unencrypted values, here username then
     * password, and only the password field is encrypted. showToast is applied to the MgwHttp
     * instance before postConnect so that it is in place for this request.
     */
    public void loginMethod(final String username, final String password, boolean showProgress, boolean showToast){
        String[] keys={username,password};
        String vcode = AllUtils.getVcode(keys);
        String encryptedPassword = AESUtils.encrypt(password, "YOUR_AES_KEY_16B");

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account",username)
                .addFormDataPart("password",encryptedPassword)
                .addFormDataPart("vcode",vcode)
                .build();
        MgwHttp http = new MgwHttp(context);
        http.setShowToast(showToast);
        http.postConnect(body, UrlUtils.LOGIN, showProgress, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("登录结果onSuccess："+str);
                ParsingUtils.getLoginDatas(str, new ParsingUtils.OnGetLoginDatasListeners() {
                    @Override
                    public void onResult(String userId, String token, String accountName) {
                        // The user id, name, password, token and login flag are all written before
                        // the listener fires, so the listener can already read the stored session
                        // from SharedUtils. password is the method parameter, captured by the
                        // callback because it is declared final.
                        SharedUtils.setUserId(context,userId);
                        SharedUtils.setUserName(context,accountName);
                        SharedUtils.setPassword(context,password);
                        SharedUtils.setToken(context,token);
                        SharedUtils.setIsLogin(context,true);
                        onLoginResultListener.onLoginResult(userId);
                    }
                });

            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("登录结果onFail："+str);
            }
        });

    }

    public void setOnLoginResultListener(OnLoginResultListener loginResultListener){
        this.onLoginResultListener = loginResultListener;
    }

}
