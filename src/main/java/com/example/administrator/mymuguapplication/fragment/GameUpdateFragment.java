/*
 * Lists installed games that have a newer version. onCreateView wires a NewHotOnlineAdapter2 in
 * TYPE_UPDATE mode to updateList. It then has DownloadModel check the games returned by
 * AllUtils.getLocalMgwGames. The model's callback posts the result to the handler, which refills
 * updateList, shows or hides the update section and calls updateNotifyTask on the adapter;
 * onDestroy unregisters the adapter.
 */
package com.example.administrator.mymuguapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.NewHotOnlineAdapter2;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.model.DownloadModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.GameUpdateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理的游戏更新
 */

public class GameUpdateFragment extends BaseFragment implements DownloadModel.OnUpdateApkListeners {
    private Activity activity;
    private GameUpdateView gameUpdateView;
    private NewHotOnlineAdapter2 adapter;
    /**
     * Handed to the adapter once and then refilled in place, never replaced.
     */
    private List<GameEntity> updateList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gameupdate, container, false);
        gameUpdateView = (GameUpdateView) view.findViewById(R.id.gameupdate_rootview);
        gameUpdateView.initView();
        adapter = new NewHotOnlineAdapter2(activity, updateList);
        adapter.setType(YUtils.TYPE_UPDATE);
        gameUpdateView.setUpdateAdapter(adapter);
        //本地已安装的游戏，查询是否有新版本
        DownloadModel downloadModel = new DownloadModel(activity);
        downloadModel.setOnUpdateApkListeners(this);
        downloadModel.upDateApk(AllUtils.getLocalMgwGames(activity));
        return view;
    }

    /**
     * Arrives on the OkHttp thread, only on success.
     */
    @Override
    public void onUpdateApkResult(List<GameEntity> list) {
        handler.obtainMessage(YUtils.HANDLE_1000, list).sendToTarget();
    }

    /**
     * Created along with the fragment, so messages are handled on the thread that built it, not on
     * the network thread that calls onUpdateApkResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == YUtils.HANDLE_1000) {
                updateList.clear();
                updateList.addAll((List<GameEntity>) msg.obj);
                // An empty result hides the update section entirely.
                gameUpdateView.setUpdateVisibile(updateList.size() == 0 ? View.GONE : View.VISIBLE);
                adapter.updateNotifyTask();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is still null if onCreateView never ran.
        if (adapter != null) {
            adapter.unRegister();
        }
    }
}
