/*
 * Requests the logged-in user's rebate details and hands them to a listener as a list of
 * BindMoneyEntity. The stored user id and token are read from SharedUtils and posted through
 * MgwHttp to UrlUtils.BIND_MONEY. Only success reaches the listener; a failure is just logged, so
 * a caller waiting on the callback gets nothing.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.mymuguapplication.entity.BindMoneyEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BindMoneyModel {

    private Context context;
    /**
     * Used only as a prefix for the failure log line.
     */
    private String TAG="BindMoneyModel";

    public BindMoneyModel(Context context){
        this.context=context;
    }

    /**
     * 返利明细
     */
    public void BindMoneyInfo(Activity activity) {
        // The id and token are read through the activity argument, while MgwHttp below is built
        // with the context passed to the constructor, so the two may be different objects.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", SharedUtils.getUserId(activity))//用户ID
                .addFormDataPart("token", SharedUtils.getToken(activity))//用户Token
                .build();
        LogUtils.LepLog().e("   id= " + SharedUtils.getUserId(activity));
        MgwHttp mgwHttp = new MgwHttp(context);
        // showProgress is false, so this request asks MgwHttp for no progress indicator.
        mgwHttp.postConnect(requestBody, UrlUtils.BIND_MONEY, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String data) {
                List<BindMoneyEntity> bindList = ParsingUtils.getBindMoneyEntityListDatas(data);
                // setOnBindMoneyListener must have been called before the response arrives,
                // because the field is used here without a null check.
                onBindMoneyListener.onBindMoney(bindList);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.LepLog().i(TAG+"失败");
            }
        });
    }

    /**
     * 返利明细回调
     */
    private OnBindMoneyListener onBindMoneyListener;

    public void setOnBindMoneyListener(OnBindMoneyListener onBindMoneyListener) {
        this.onBindMoneyListener = onBindMoneyListener;
    }

    public interface OnBindMoneyListener{
        void onBindMoney(List<BindMoneyEntity> bindList);
    }
}
