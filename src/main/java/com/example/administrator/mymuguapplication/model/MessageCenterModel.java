/*
 * Reads one page of the user's messages and deletes single messages. Each request posts the
 * account, user id and token from SharedUtils through MgwHttp. Results go to two separate
 * listeners, each set through its setter beforehand; failures in both methods are only logged and
 * reach no listener. The Activity argument supplies the stored credentials, while the HTTP call
 * uses the Context given to the constructor.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.mymuguapplication.entity.MessageEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MessageCenterModel {
    private Context context;
    private String TAG = "MessageCenterModel";
    List<MessageEntity> messageList;
    public MessageCenterModel(Context context){
        this.context = context;
    }

    public interface  OnMessageResultLisntener{
         void onReadMessage(List<MessageEntity> datas);
    }
    private OnMessageResultLisntener onMessageResultLisntener;
    //显示信息
    public void messageCenterInfo(Activity activity, int currentPage){
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account", SharedUtils.getUserName(activity))
                .addFormDataPart("p",""+currentPage)
                .addFormDataPart("id", SharedUtils.getUserId(activity))
                .addFormDataPart("token", SharedUtils.getToken(activity))
                .addFormDataPart("size","20")
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);
        mgwHttp.postConnect(body, UrlUtils.MESSAGE_CENTER, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i(TAG+str);
                List<MessageEntity> list = ParsingUtils.getMessageListDatas(str);
                LogUtils.LepLog().i("list = "+list);
                onMessageResultLisntener.onReadMessage(list);
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i(TAG+"失败");
            }
        });
    }

    public void setOnMessageResultLisntener(OnMessageResultLisntener onMessageResultLisntener) {
        this.onMessageResultLisntener = onMessageResultLisntener;
    }

    //消息删除
    private OnMessageDeleteLisntener onMessageDeleteLisntener;

    /**
     * position is final so the callback can echo it back, letting the caller remove the matching
     * row. Any success response reports true with that position whatever its content, while a
     * failure calls no listener.
     */
    public void messageDelete(Activity activity, String message_id, final int position){
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account", SharedUtils.getUserName(activity))
                .addFormDataPart("id", SharedUtils.getUserId(activity))
                .addFormDataPart("token", SharedUtils.getToken(activity))
                .addFormDataPart("message_id",message_id)
                .build();
        LogUtils.LepLog().e("account="+SharedUtils.getUserName(activity)+"---id=--"+SharedUtils.getUserId(activity)+"---msgid=---"+message_id);
        MgwHttp mgwhttp = new MgwHttp(context);
        mgwhttp.postConnect(body, UrlUtils.MESSAGE_DELETE, false,new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.LepLog().i("删除消息"+str);
                List<MessageEntity> list = ParsingUtils.getMessageListDatas(str);
                LogUtils.LepLog().i("list = "+list);
                onMessageDeleteLisntener.onDeleteMessage(true,position);
            }

            @Override
            public void onFail(String str) {
                LogUtils.LepLog().e("删除消息失败");
            }
        });
    }

    public interface OnMessageDeleteLisntener{
        void onDeleteMessage(boolean success, int position);
    }

    public void setOnMessageDeleteLisntener(OnMessageDeleteLisntener onMessageDeleteLisntener) {
        this.onMessageDeleteLisntener = onMessageDeleteLisntener;
    }
}
