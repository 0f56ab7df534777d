/*
 * Asks the splash endpoint for the splash image and passes the path parsed from the reply to
 * OnGetSplashResultListener.
 */
package com.example.administrator.mymuguapplication.model;

import android.content.Context;

import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 闪屏图片model
 */

public class SplashModel {
    private Context context;
    public SplashModel(Context context) {
        this.context = context;
    }
    public void getSplshDatas() {
        // With no setType call, OkHttp uses its default multipart/mixed type; the single empty
        // part is there because build throws on a body with no parts.
        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("","")
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);
        mgwHttp.postConnect(body, UrlUtils.SPLASH, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                LogUtils.HsgLog().i("闪屏图片onSuccess = "+ message);
                String path = ParsingUtils.getSplashDatas(message);
                // The parsed string is forwarded unchanged; the listener must be set beforehand
                // because it is called without a null check, and failures only log.
                onGetSplashResultListener.onGetSplashResult(path);
            }

            @Override
            public void onFail(String message) {
                LogUtils.HsgLog().i("闪屏图片onFail = "+ message);
            }
        });
    }

    private OnGetSplashResultListener onGetSplashResultListener;
    public void setOnGetSplashResultListener(OnGetSplashResultListener onGetSplashResultListener) {
        this.onGetSplashResultListener = onGetSplashResultListener;
    }
    public interface OnGetSplashResultListener {
        void onGetSplashResult(String path);
    }
}
