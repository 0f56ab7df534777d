/*
 * Requests the current user's personal-centre data with the stored id and token, parses the reply
 * into a PersionCenterEntity and passes it to OnPersonCenterListener.
 */
package com.example.administrator.mymuguapplication.model;

import android.content.Context;

import com.example.administrator.mymuguapplication.entity.PersionCenterEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonCenterModel {
    private Context context;

    public void setOnPersonCenterListener(OnPersonCenterListener onPersonCenterListener) {
        this.onPersonCenterListener = onPersonCenterListener;
    }

    public interface OnPersonCenterListener  {
        void onPersonCenter(PersionCenterEntity inform);
    }
    private  OnPersonCenterListener onPersonCenterListener;

    private String TAG = "PersonCenterModel";

    public PersonCenterModel(Context context) {
        this.context = context;
    }
    /**
     * Returns at once; the result reaches the listener later, and only when the request succeeds.
     */
    public void PersonCenterInfo() {

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", SharedUtils.getUserId(context))
                .addFormDataPart("token",SharedUtils.getToken(context))
                .build();

        MgwHttp mgwHttp = new MgwHttp(context);
        // false is the flag SearchModel calls needProgress, so no loading dialog is shown.
        mgwHttp.postConnect(body, UrlUtils.PERSON_CENTER, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {

                LogUtils.LepLog().i("消息中心成功" + message);

                PersionCenterEntity  persionCenterEntity = ParsingUtils.getPersonCenterListDates(message);
                // The listener must be set through setOnPersonCenterListener before the reply
                // arrives, because it is called without a null check.
                onPersonCenterListener.onPersonCenter(persionCenterEntity);
            }

            @Override
            public void onFail(String message) {
                // Failure only logs a fixed message; the server's message is not logged and the
                // listener is not told.
                LogUtils.LepLog().e("消息中心失败");
            }
        });
    }
}
