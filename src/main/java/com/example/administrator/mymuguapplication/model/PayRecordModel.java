/*
 * Fetches one page of the current user's recharge records, using the id and token from shared
 * storage, and delivers the parsed list to a listener that must be set beforehand.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;

import com.example.administrator.mymuguapplication.entity.PayRecordEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 充值记录model
 */

public class PayRecordModel {
    private Activity activity;
    public PayRecordModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * number is sent as the page parameter p together with a fixed page size of 20.
     */
    public void downloadDatas(int number) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id",SharedUtils.getUserId(activity))
                .addFormDataPart("token",SharedUtils.getToken(activity))
                .addFormDataPart("p",""+number)
                .addFormDataPart("size","20")
                .build();
        MgwHttp mgwHttp = new MgwHttp(activity);
        // false is the flag that SearchModel passes as needProgress, so no loading dialog is
        // requested here.
        mgwHttp.postConnect(body, UrlUtils.PAY_RECORD, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                LogUtils.HsgLog().i("充值记录onSuccess = " + message);
                List<PayRecordEntity> list = ParsingUtils.getPayRecordDatas(message);
                // setOnPayRecordResultListeners must have been called before a successful reply,
                // since the listener is invoked without a null check; failures only write a log
                // line.
                onPayRecordResultListeners.onPayResultResult(list);
            }

            @Override
            public void onFail(String message) {
                LogUtils.HsgLog().i("充值记录onFail = " + message);
            }
        });
    }

    private OnPayRecordResultListeners onPayRecordResultListeners;
    public void setOnPayRecordResultListeners(OnPayRecordResultListeners onPayRecordResultListeners) {
        this.onPayRecordResultListeners = onPayRecordResultListeners;
    }
    public interface OnPayRecordResultListeners {
        void onPayResultResult(List<PayRecordEntity> list);
    }
}
