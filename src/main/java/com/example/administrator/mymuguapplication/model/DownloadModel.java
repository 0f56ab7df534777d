/*
 * Handles the network side of game downloads. downloadApkDetails asks the server for a game's APK
 * info and reports an ApkEntity. getTask builds and registers an OkDownload task for a GameEntity
 * without starting it. upDateApk sends the installed packages with their version codes and reports
 * the games returned for them. The two network methods report through public listener fields that
 * must be set before their responses arrive.
 */
package com.example.administrator.mymuguapplication.model;

import android.content.Context;

import com.example.administrator.mymuguapplication.entity.ApkEntity;
import com.example.administrator.mymuguapplication.entity.AppInfo;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.LogDownloadListener;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏下载model
 */

public class DownloadModel {

    /**
     * Used both for MgwHttp and for the LogDownloadListener attached to every task that getTask
     * builds.
     */
    public Context context;

    public DownloadModel(Context context){
        this.context=context;
    }

    /**
     * 获取apk相关信息
     * @param game_id
     */
    public void  downloadApkDetails(String game_id){

        LogUtils.HsgLog().i("game_id = " + game_id);
        // The type is fixed at "2" and the stored user name is sent as the account.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("game_id", game_id)
                .addFormDataPart("type", "2")
                .addFormDataPart("account", SharedUtils.getUserName(context))
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);
        mgwHttp.postConnect(requestBody, UrlUtils.DOWNLOAD_GAME, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String data) {
                LogUtils.HsgLog().i("下载apk信息onSuccess = " + data);

                ApkEntity apkEntity = ParsingUtils.getApkDatas(data);
                // The entity is passed on as parsed, so a success call reports true even if
                // ParsingUtils finds nothing to parse.
                onDownlaodApkListeners.onDownloadApk(true, apkEntity);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.HsgLog().i("下载apk信息onFail = " + msg);
                // On failure the callback gets false with a null entity, so callers must check the
                // flag before using the entity.
                onDownlaodApkListeners.onDownloadApk(false, null);
            }
        });
    }

    /**
     * 获取apk相关信息的回调
     */
    public OnDownlaodApkListeners onDownlaodApkListeners;
    public interface OnDownlaodApkListeners{
        /**
         *  参数1：是否下载成功
         * @param apkEntity
         */
        void onDownloadApk(boolean is_success,ApkEntity apkEntity);
    }
    public void setOnDownlaodApkListeners(OnDownlaodApkListeners onDownlaodApkListeners) {
        this.onDownlaodApkListeners = onDownlaodApkListeners;
    }


    /**
     * The domain is always prepended, with no check for an absolute URL as in DownloadImage. One
     * leading dot is dropped first: "./apk/g.apk" becomes "/apk/g.apk" and then DOMAIN_NAME +
     * "/apk/g.apk". A null APK URL throws here.
     */
    public DownloadTask getTask(GameEntity gameEntity){

        String apkUrl = gameEntity.getGame_apk_url();
        if (apkUrl.startsWith(".")) {
            apkUrl = apkUrl.substring(1, apkUrl.length());
        }
        apkUrl = UrlUtils.DOMAIN_NAME + apkUrl;
        LogUtils.HsgLog().i("游戏名：" + gameEntity.getGame_name() + "， apkUrl = " + apkUrl);
        // The task tag is the raw APK URL from the entity, not the prefixed one, so any lookup by
        // tag must use that raw value. extra1 keeps the GameEntity with the task, save() records
        // the task, and register() attaches the logging listener. The caller has to start the
        // returned task itself.
        GetRequest<File> request = OkGo.get(apkUrl);

        //创建下载任务
        DownloadTask task = OkDownload.request(gameEntity.getGame_apk_url(), request)
                .extra1(gameEntity)
                .save()
                .register(new LogDownloadListener(context));
        return task;
    }

    /**
     * 游戏更新
     *
     * @param list
     */
    public void upDateApk(List<AppInfo> list) {
        // Builds a map from package name to version code, e.g. {"com.a.b":12}. A repeated package
        // name overwrites the earlier entry, and an entry that throws JSONException is skipped
        // after its stack trace is printed.
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < list.size(); i++) {
            try {
                jsonObject.put(list.get(i).getPackageName(), list.get(i).getVersionCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.HsgLog().i("jsonObject = " + jsonObject.toString());

        //明文参数
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("packageName", jsonObject.toString())
                .addFormDataPart("p", "1")
                .addFormDataPart("size","100")
                .build();
        MgwHttp mgwHttp = new MgwHttp(context);
        mgwHttp.postConnect(requestBody, UrlUtils.UPDATE_GAME, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String data) {
                LogUtils.LepLog().d("游戏更新result = " + data);
                List<GameEntity> gamesEntity = ParsingUtils.getGameDatas(data);
                // onUpdateApkListeners must be set before the response arrives. Failures leave the
                // listener uncalled, so callers get no update result at all.
                onUpdateApkListeners.onUpdateApkResult(gamesEntity);
            }

            @Override
            public void onFail(String msg) {

            }
        });



    }


    /**
     * 游戏更新回调
     */
    public OnUpdateApkListeners onUpdateApkListeners;

    public interface OnUpdateApkListeners {
        void onUpdateApkResult(List<GameEntity> list);
    }

    public void setOnUpdateApkListeners(OnUpdateApkListeners onUpdateApkListeners) {
        this.onUpdateApkListeners = onUpdateApkListeners;
    }
}
