/*
 * Loads the home page in one request and splits the reply into five game lists and four ad lists.
 * Each list is delivered through its own method of a single listener interface. The LoadingLayout
 * is handed to MgwHttp.postConnect in place of a progress flag. The listener must be set through
 * setOnDownloadResultLisntener before downloadDatas runs, since the success callback calls it
 * without a check.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;

import com.example.administrator.mymuguapplication.entity.AdEntity;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MainModel {
    public Activity context;

    public MainModel(Activity context){
        this.context = context;
    }

    public onDownloadIndexResultLisntener onDownloadResultLisntener;

    /**
     * On success the listener methods run in a fixed order: recommended, new, hot, area and online
     * games, then ad groups adv1 to adv4. Each list is parsed from the same response string just
     * before its own callback, so a listener can fill each section as it arrives. Failure is only
     * logged, and no listener method runs.
     */
    public void downloadDatas(LoadingLayout loadingLayout){
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone","")
                .build();
        MgwHttp mgwhttp = new MgwHttp(context);
        mgwhttp.postConnect(body, UrlUtils.INDEX, loadingLayout, new MgwOnResponse() {
            @Override
            public void onSuccess(String str) {
                LogUtils.HsgLog().i("result："+str);
                // The key-to-callback pairs are: "recommended" to onRecommnedResult, "adv1" to
                // onAdResult, "adv2" to onRecommendBgResult, "adv3" to onBanner1Result and "adv4"
                // to onBanner2Result. Game lists are parsed with the Activity, while ad lists are
                // parsed from the string alone.
                List<GameEntity> gamelist_reco = ParsingUtils.getGameDatas(context,str,"recommended");
                onDownloadResultLisntener.onRecommnedResult(gamelist_reco);

                List<GameEntity> gamelist_new = ParsingUtils.getGameDatas(context,str,"new");
                onDownloadResultLisntener.onNewgameResult(gamelist_new);

                List<GameEntity> gamelist_hot = ParsingUtils.getGameDatas(context,str,"hot");
                onDownloadResultLisntener.onHotgameResult(gamelist_hot);

                List<GameEntity> gamelist_area = ParsingUtils.getGameDatas(context,str,"area_game");
                onDownloadResultLisntener.onAreagameResult(gamelist_area);

                List<GameEntity> gamelist_onlin = ParsingUtils.getGameDatas(context,str,"online_game");
                onDownloadResultLisntener.onOnlinegameResult(gamelist_onlin);

                List<AdEntity> adlist_ad = ParsingUtils.getAdDatas(str,"adv1");
                onDownloadResultLisntener.onAdResult(adlist_ad);

                List<AdEntity> adlist_reco = ParsingUtils.getAdDatas(str,"adv2");
                onDownloadResultLisntener.onRecommendBgResult(adlist_reco);

                List<AdEntity> adlist_banner1 = ParsingUtils.getAdDatas(str,"adv3");
                onDownloadResultLisntener.onBanner1Result(adlist_banner1);

                List<AdEntity> adlist_banner2 = ParsingUtils.getAdDatas(str,"adv4");
                onDownloadResultLisntener.onBanner2Result(adlist_banner2);
            }

            @Override
            public void onFail(String str) {
                LogUtils.HsgLog().i("失败："+str);
            }
        });
    }

    /**
     * An implementer must provide all nine methods. On each successful load every one of them is
     * called once, in the order they are declared here.
     */
    public interface onDownloadIndexResultLisntener{

        void onRecommnedResult(List<GameEntity> gamelist);

        void onNewgameResult(List<GameEntity> gamelist);

        void onHotgameResult(List<GameEntity> gamelist);

        void onAreagameResult(List<GameEntity> gamelist);

        void onOnlinegameResult(List<GameEntity> gamelist);

        void onAdResult(List<AdEntity> adlist);

        void onRecommendBgResult(List<AdEntity> adlist);

        void onBanner1Result(List<AdEntity> adlist);

        void onBanner2Result(List<AdEntity> adlist);
    }

    public void setOnDownloadResultLisntener(onDownloadIndexResultLisntener onDownloadResultLisntener){
        this.onDownloadResultLisntener = onDownloadResultLisntener;
    }

}
