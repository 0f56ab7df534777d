/*
 * Fetches four kinds of game-detail data: one game's details with its image list, a paged list of
 * gift packs, a claimed gift code, and one gift pack's details. Each method posts a multipart form
 * through a new MgwHttp built on the stored Context, parses the reply with ParsingUtils and hands
 * the result to its own listener field. The four listeners are independent, and each must be set
 * before its request is sent, because the callbacks call them directly. Failure handling differs:
 * the pack list and the claim report failure to their listener, while the game detail and the pack
 * detail only log it.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.entity.PackegEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.io.Serializable;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GameDetailModel implements Serializable {
    private Context context;
    public GameDetailModel(Context context){
        this.context = context;
    }

    public String name;
    public OnGamedetailDownloadListener onGamedetailDownloadListener;

    /**
     * Parsing is itself callback based: getGamedetailDatas hands back the GameEntity and image
     * list, and both are forwarded unchanged. On failure nothing reaches the listener, so a caller
     * waiting on it gets no call at all.
     */
    public void downloadDatas(String gameid){
        LogUtils.HsgLog().i("gameId = "+gameid);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("game_id",gameid)
                .build();
        MgwHttp mgwhttp = new MgwHttp(context);
        mgwhttp.postConnect(body, UrlUtils.GAME_DETAIL, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("下载游戏详情onSuccess："+str);
                ParsingUtils.getGamedetailDatas(str, new ParsingUtils.OnGamedetailListener() {
                    @Override
                    public void onReult(GameEntity gameEntity, List<String> imglist) {
                        onGamedetailDownloadListener.onGamedetailDownloadReult(gameEntity,imglist);
                    }
                });
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("下载游戏详情onFail："+str);
            }
        });
    }

    public interface OnGamedetailDownloadListener{
        void onGamedetailDownloadReult(GameEntity gameEntity, List<String> imglist);
    }

    public void setOnGamedetailDownloadListener(OnGamedetailDownloadListener onGamedetailDownloadListener){
        this.onGamedetailDownloadListener = onGamedetailDownloadListener;
    }

    private OnDownloadPackegListListener onDownloadPackegListListener;

    public interface OnDownloadPackegListListener{
        void onDownloadPackegListResult(List<PackegEntity> packegEntityList);
    }

    /**
     * currentPage is sent as a decimal string, so 3 becomes "3", and page_size is fixed at "20".
     * On failure the listener receives null, so an implementer must treat a null list as the
     * failure signal and not as an empty page.
     */
    public void downloadPackegListDatas(String userId, String gameid, final int currentPage){
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("game_id",gameid)
                .addFormDataPart("user_id",userId)
                .addFormDataPart("page",currentPage+"")
                .addFormDataPart("page_size","20")
                .build();
        MgwHttp mgwhttp = new MgwHttp(context);
        mgwhttp.postConnect(body, UrlUtils.PACKEG_LIST, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("下载礼包列表onSuccess："+str);
                List<PackegEntity> packegEntityList = ParsingUtils.getPackegListDatas(str);
                onDownloadPackegListListener.onDownloadPackegListResult(packegEntityList);
            }

            @Override
            public void onFail(String str) {
                onDownloadPackegListListener.onDownloadPackegListResult(null);
                LogUtils.HsgLog().i("载礼包列表onFail："+str);
            }
        });
    }

    public void setOnDownloadPackegListListener(OnDownloadPackegListListener onDownloadPackegListListener){
        this.onDownloadPackegListListener = onDownloadPackegListListener;
    }

    private OnGetPackageListeners onGetPackageListeners;

    public interface OnGetPackageListeners{
        void OnGetPackageResult(boolean success, String str, int position);
    }

    /**
     * position is final so the anonymous callback can echo it back, which lets the caller match
     * the result to the row it came from. On success the string argument is the code parsed by
     * getPackageCode; on failure it is the raw text from onFail, so its meaning depends on the
     * boolean. The user id and token are read through the activity argument, while the HTTP call
     * uses the stored Context.
     */
    public void getPackegMethod(Activity activity, String packegId, final int position){
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("gift_id",packegId)
                .addFormDataPart("id",SharedUtils.getUserId(activity))
                .addFormDataPart("token",SharedUtils.getToken(activity))
                .build();
        MgwHttp mgwhttp = new MgwHttp(context);
        mgwhttp.postConnect(body, UrlUtils.PACKEG_GET, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("领取礼包码onSuccess："+str);
                String packegCode = ParsingUtils.getPackageCode(str);
                onGetPackageListeners.OnGetPackageResult(true,packegCode,position);
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("领取礼包码onFail："+str);
                onGetPackageListeners.OnGetPackageResult(false, str, position);
            }
        });
    }

    public void setOnGetPackageListeners(OnGetPackageListeners onGetPackageListeners) {
        this.onGetPackageListeners = onGetPackageListeners;
    }

    public OnDownloadPackageDetailListeners onDownloadPackageDetailListeners;

    public interface OnDownloadPackageDetailListeners{
        void onDownloadPackageDetailResult(PackegEntity packegEntity);
    }

    /**
     * The LoadingLayout is passed to a postConnect overload in place of a progress flag. Only the
     * success path calls the listener, passing whatever getPackageDetailDatas returns; a failed
     * request is only logged.
     */
    public void downlaodPackageDatas(Activity activity, String packageid,LoadingLayout loadingLayout){
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id",SharedUtils.getUserId(activity))
                .addFormDataPart("gift_id",packageid)
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);
        mgwHttp.postConnect(body, UrlUtils.PACKEG_DETAIL, loadingLayout, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("礼包详情onSuccess："+str);
                PackegEntity packegEntity = ParsingUtils.getPackageDetailDatas(str);
                onDownloadPackageDetailListeners.onDownloadPackageDetailResult(packegEntity);
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("礼包详情onSuccess："+str);
            }
        });
    }

    public void setOnDownloadPackageDetailListeners(OnDownloadPackageDetailListeners onDownloadPackageDetailListeners){
        this.onDownloadPackageDetailListeners = onDownloadPackageDetailListeners;
    }
}
