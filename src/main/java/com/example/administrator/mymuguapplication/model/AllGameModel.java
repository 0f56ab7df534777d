/*
 * Fetches one page of the game list for a given type and hands the parsed GameEntity list to a
 * listener. The form is posted through MgwHttp to UrlUtils.ALL_GAME. On success the list comes
 * from ParsingUtils.getGameDatas; on failure the listener receives null. The listener must be set
 * before the response arrives, because both branches call it without a check.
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

public class AllGameModel {

  private   Context context;

    public AllGameModel(Context context){
        this.context=context;
    }

    /**
     * p is the requested page number and the page size is fixed at 20. showProgress is passed
     * straight to MgwHttp.postConnect.
     */
    public void downloadGameList(final String type,int p,boolean showProgress){

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type",type)
                .addFormDataPart("p", p + "")
                .addFormDataPart("size", "20")
                .build();

        MgwHttp mgwHttp =new MgwHttp(context);
        mgwHttp.postConnect(requestBody, UrlUtils.ALL_GAME, showProgress, new MgwOnResponse() {

            @Override
            public void onSuccess(String data) {
                LogUtils.HsgLog().i("下载游戏数据onSuccess："+data);
                List<GameEntity> list = ParsingUtils.getGameDatas(data);
                LogUtils.HsgLog().i("list："+list);
                // The parsed list is handed over exactly as ParsingUtils returns it; no empty-list
                // check happens here.
                onGameListListeners.onResult(list);
            }

            @Override
            public void onFail(String msg) {
                // On failure the listener gets null, so the caller ends its loading state.
                LogUtils.HsgLog().i("下载游戏数据onFail："+msg);
                onGameListListeners.onResult(null);
            }
        });
    }

  /**
   * The field is public, so it can be assigned directly as well as through the setter.
   */
  public   OnGameListListeners onGameListListeners;

    public interface OnGameListListeners{

       void onResult(List<GameEntity> list);
    }

    public void setOnGameListListeners(OnGameListListeners onGameListListeners) {
        this.onGameListListeners = onGameListListeners;
    }
}
