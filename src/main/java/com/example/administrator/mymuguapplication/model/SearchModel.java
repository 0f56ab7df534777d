/*
 * Searches games by keyword, one page of 20 at a time, and returns the parsed GameEntity list
 * through OnSearchGameListeners.
 */
package com.example.administrator.mymuguapplication.model;

import android.content.Context;

import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 搜索游戏model
 */

public class SearchModel {

    private Context context;

    public SearchModel(Context context) {
        this.context = context;
    }

    /**
     * 搜索游戏
     * @param needProgress  是否需要显示加载框
     */
    public void searchGameMethod(String num,int number,boolean needProgress) {

        // num is the keyword and number the page index p; the page size is fixed at 20, so callers
        // load further pages by raising number.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("keyword",num)
                .addFormDataPart("p",""+number)
                .addFormDataPart("size","20")
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);
        // needProgress goes straight to postConnect, which lets callers skip the loading dialog.
        mgwHttp.postConnect(body, UrlUtils.SEARCH, needProgress, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                LogUtils.HsgLog().i("搜索游戏onSuccess："+ message);
                List<GameEntity> list = ParsingUtils.getGameDatas(message);
                LogUtils.HsgLog().i("list："+ list);
                // The listener must be set before a successful reply, because it is called without
                // a null check; on failure only a log line is written.
                onSearchGameListeners.onSearchResult(list);
            }

            @Override
            public void onFail(String message) {
                LogUtils.HsgLog().i("搜索游戏onFail："+ message);
            }
        });
    }

    /**
     * The field is public as well as settable, so callers may also assign it directly.
     */
    public OnSearchGameListeners onSearchGameListeners;
    public void setOnSearchGameListeners(OnSearchGameListeners onSearchGameListeners) {
        this.onSearchGameListeners = onSearchGameListeners;
    }
    public interface OnSearchGameListeners {
        void onSearchResult(List<GameEntity> list);
    }
}
