/*
 * Shows one page of new games, with its game list passed in through the fragment arguments.
 * onCreateView reads the list back, builds a NewHotOnlineAdapter2 in TYPE_NEWGAME mode and hands
 * it to the root view. The hosting pager adapter later calls updateAdapter, and onDestroy
 * unregisters the adapter.
 */
package com.example.administrator.mymuguapplication.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.NewHotOnlineAdapter2;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.view.rootlayout.NewgameFragmentView;

import java.io.Serializable;
import java.util.List;

/**
 * 首页新游的一页（每页三个游戏）
 */

public class NewGameFragment extends BaseFragment {
    private List<GameEntity> list;
    private NewHotOnlineAdapter2 adapter;

    /**
     * Called on the OkHttp thread before the list is filled, so the list is kept by reference in
     * the arguments and nothing is built until onCreateView.
     */
    public static NewGameFragment getIntance(List<GameEntity> list) {
        NewGameFragment newGameFragment = new NewGameFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_list", (Serializable) list);
        newGameFragment.setArguments(bundle);
        return newGameFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newgame, container, false);
        // Same key, intent_list, that getIntance wrote; the cast is unchecked.
        list = (List<GameEntity>) getArguments().getSerializable("intent_list");
        NewgameFragmentView newgameFragmentView = (NewgameFragmentView) view.findViewById(R.id.fragment_newgame_rootview);
        newgameFragmentView.initView();
        adapter = new NewHotOnlineAdapter2(getActivity(), list);
        adapter.setType(NewHotOnlineAdapter2.TYPE_NEWGAME);
        newgameFragmentView.setAdapter(adapter);
        adapter.updateNotifyTask();
        return view;
    }

    /**
     * 刷新本页的下载状态
     */
    public void updateAdapter() {
        // adapter is null until onCreateView has run, so a call for a page whose view was never
        // created does nothing.
        if (adapter != null) {
            adapter.updateNotifyTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded for the same reason: a fragment destroyed before its view was created has no
        // adapter.
        if (adapter != null) {
            adapter.unRegister();
        }
    }
}
