/*
 * Shows the introduction text and screenshot list for one game id. getIntance stores the id in the
 * arguments under "intent_id". initAll reads it and starts GameDetailModel's download with this
 * fragment as listener, and setImgAdapter then attaches an ImageDisplayAdapter over imgLists. The
 * result arrives in onGamedetailDownloadReult, which stores the entity, refills imgLists in place
 * and posts to the handler, where the adapter is refreshed and the introduction text set.
 */
package com.example.administrator.mymuguapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.ImageDisplayAdapter;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.model.GameDetailModel;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.GameDetailIntroduceFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情的简介
 */

public class GameDetailIntroduceFragment extends BaseFragment implements GameDetailModel.OnGamedetailDownloadListener{
    private View view;
    private GameDetailIntroduceFragmentView gameDetailIntroduceFragmentView;
    private GameDetailModel gameDetailModel;
    private String gameId;
    private List<String> imgLists;
    private ImageDisplayAdapter imageDisplayAdapter;
    private GameEntity gameEntity;
    private Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Use this factory rather than the bare constructor, since initAll reads the id from the
     * arguments and getArguments() returns null when none were set.
     */
    public static Fragment getIntance(String gameId){
        GameDetailIntroduceFragment gameDetailIntroduceFragment = new GameDetailIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_id",gameId);
        gameDetailIntroduceFragment.setArguments(bundle);
        return gameDetailIntroduceFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gamedetailintroduce,container,false);
        // initAll must run before setImgAdapter because it creates imgLists and finds the root
        // view the adapter is attached to.
        initAll();
        setImgAdapter();
        return view;
    }
    private void initAll() {
        gameId = getArguments().getString("intent_id");
        imgLists = new ArrayList<>();
        gameDetailIntroduceFragmentView = (GameDetailIntroduceFragmentView) view.findViewById(R.id.gameintroduce_rootview);
        gameDetailIntroduceFragmentView.initView();
        gameDetailModel = new GameDetailModel(activity);
        gameDetailModel.setOnGamedetailDownloadListener(this);
        // The download starts before the adapter exists; the handler needs imageDisplayAdapter,
        // which setImgAdapter assigns right after within the same onCreateView call.
        gameDetailModel.downloadDatas(gameId);
    }
    private void setImgAdapter() {
        imageDisplayAdapter = new ImageDisplayAdapter(activity,imgLists);
        gameDetailIntroduceFragmentView.setAdapter(imageDisplayAdapter);
    }
    @Override
    public void onGamedetailDownloadReult(GameEntity gameEntity, List<String> imgList) {
        this.gameEntity = gameEntity;//游戏介绍
        // Refilled in place, not replaced, because imageDisplayAdapter was built around this same
        // list.
        if(imgLists != null){
            imgLists.clear();
            imgLists.addAll(imgList);//设置图片集合
        }
        // View updates are left to the handler rather than done in this callback.
        handler.sendEmptyMessage(YUtils.HANDLE_1000);
    }
    /**
     * A field initializer, so it exists before any callback can post to it; with the no-argument
     * constructor it runs on the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case YUtils.HANDLE_1000:
                    imageDisplayAdapter.notifyDataSetChanged();
                    gameDetailIntroduceFragmentView.setContent(gameEntity.getIntroduction());
                    break;
                default:
                    break;
            }
        }
    };
}
