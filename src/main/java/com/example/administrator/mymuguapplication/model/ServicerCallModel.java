/*
 * Fetches customer-service contact data from the call-service endpoint, parses it into a
 * CallServicerEntity and passes it to OnServicerCallListener.
 */
package com.example.administrator.mymuguapplication.model;

import android.content.Context;

import com.example.administrator.mymuguapplication.entity.CallServicerEntity;
import com.example.administrator.mymuguapplication.entity.MessageEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ServicerCallModel {
    private Context context;
    List<MessageEntity> messageList;

    public void setOnServicerCallListener(OnServicerCallListener onServicerCallListener) {
        this.onServicerCallListener = onServicerCallListener;
    }

    public interface OnServicerCallListener  {
        void onServicerCall(CallServicerEntity CallService);
    }
    private OnServicerCallListener onServicerCallListener;
    private String TAG = "ServicerCallModel";

    public ServicerCallModel(Context context) {
        this.context = context;
    }

    public void ServicerCallInfo() {
        // The request needs no parameters, but OkHttp's MultipartBody.Builder.build throws when no
        // part has been added, so one part with an empty name and empty value is sent.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);
        // false means no loading dialog, matching the needProgress flag that SearchModel passes to
        // the same call.
        mgwHttp.postConnect(body, UrlUtils.CALL_SERVICE, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                CallServicerEntity servicer = ParsingUtils.getServicerCalledListDatas(message);
                // setOnServicerCallListener must be called before the reply arrives, since the
                // listener is used without a null check; failures only log the TAG.
                onServicerCallListener.onServicerCall(servicer);

            }
            @Override
            public void onFail(String message) {
                LogUtils.LepLog().i(TAG+"失败");
            }
        });
    }
}
