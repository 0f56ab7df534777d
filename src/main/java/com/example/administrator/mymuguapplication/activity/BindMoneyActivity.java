/*
 * Shows the user's per-game bound balances in a list with pull-to-refresh. onCreate disables
 * load-more, builds the views and asks the model once for the data. Each answer arrives in
 * onBindMoney, which replaces the list contents and schedules HANDLE_SUCCESS 500 ms later to set
 * the loading state, stop the refresh and redraw. Both refresh and load messages call
 * BindMoneyInfo with no page argument, so the same full list is fetched either way. pageNum only
 * affects which view state an empty list shows.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.CommonAdapter;
import com.example.administrator.mymuguapplication.adapter.ViewHolder;
import com.example.administrator.mymuguapplication.entity.BindMoneyEntity;
import com.example.administrator.mymuguapplication.model.BindMoneyModel;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.BindMoneyView;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class BindMoneyActivity extends BaseActivity implements BindMoneyModel.OnBindMoneyListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    private Activity activity;
    private BindMoneyView bindMoneyView;
    private BindMoneyModel bindMoneyModel;
    private List<BindMoneyEntity> bindList;
    private BindMoneyEntity bindMoneyEntity;
    //加载页数
    private int pageNum = 1;
    private CommonAdapter<BindMoneyEntity> commenAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_money);
        initAll();
        setAdapter();
    }

    private void initAll() {
        activity = this;
        bindMoneyView = (BindMoneyView) findViewById(R.id.bind_money_rootview);
        bindMoneyView.initView();
        bindMoneyView.setRefreshListernes(this);
        bindMoneyView.setLoadListeners(this);
        // Load-more is turned off, so onLoad is normally not triggered for this list.
        bindMoneyView.setAllowLoader(false);
        bindList = new ArrayList<>();
        bindMoneyModel = new BindMoneyModel(activity);
        bindMoneyModel.setOnBindMoneyListener(this);
        bindMoneyModel.BindMoneyInfo(activity);
    }

    private void setAdapter() {
        commenAdapter = new CommonAdapter<BindMoneyEntity>(activity, bindList, R.layout.item_bindmoney) {
            @Override
            public void convert(ViewHolder holder, BindMoneyEntity item) {
                holder.setText(R.id.bind_money_gamename_tv, item.getGame_name());
                holder.setText(R.id.bind_money_count_tv, item.getBind_balance());
                // The icon uses default_gamehead as a placeholder and the rounded game-icon style.
                holder.setImageloader(R.id.bind_money_icon_imag, item.getIcon(), R.mipmap.default_gamehead, YUtils.ROUND_GAME_ICON);
            }
        };
        bindMoneyView.setBindAdapter(commenAdapter);
    }

    @Override
    public void onBindMoney(List<BindMoneyEntity> result) {
        // bindList is always set by initAll before any answer can arrive. result must not be null,
        // or addAll throws.
        if (bindList != null) {
            bindList.clear();
            bindList.addAll(result);
        }
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_SUCCESS, 500);
    }

    @Override
    public void onLoad() {
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_LOADER, 500);
    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_REFRESH, 500);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_SUCCESS:
                    // Empty is shown only while pageNum is 1. Once a load message has set it to 2,
                    // an empty list shows the Success view.
                    if (pageNum == 1 && bindList.size() == 0) {
                        bindMoneyView.setLoadingLayoutStatus(LoadingLayout.Empty);
                    } else {
                        bindMoneyView.setLoadingLayoutStatus(LoadingLayout.Success);
                    }
                    bindMoneyView.stopRefresh();
                    commenAdapter.notifyDataSetChanged();
                    break;
                case YUtils.HANDLE_REFRESH:
                    pageNum = 1;
                    bindMoneyModel.BindMoneyInfo(activity);
                    break;
                case YUtils.HANDLE_LOADER:
                    // pageNum is bumped from 1 to 2 at most once, and the request is the same as a
                    // refresh, so its answer replaces the rows rather than adding to them.
                    if (pageNum == 1) {
                        pageNum++;
                    }
                    bindMoneyModel.BindMoneyInfo(activity);
                    break;

            }
        }
    };
}
