/*
 * Shows a paged list of games whose category comes from the launching intent's title. onCreate
 * builds the views, picks the type and asks the model for page 1. The model answers through
 * onResult, which waits 500 ms and then merges the rows into dataList on the handler's thread. It
 * then dispatches HANDLE_SUCCESS so the loading state and adapter are updated. Pull-to-refresh and
 * load-more only post delayed messages, and the handler resets or advances pageNum before
 * requesting again. pageNum is shared by the handler and onResult, and together they decide which
 * page is fetched next and whether rows are replaced or appended.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.NewHotOnlineAdapter2;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.model.AllGameModel;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.AllGameLIstView;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more and model-result listener, so all three paths meet in the one
 * handler below.
 */
public class AllGameListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener, AllGameModel.OnGameListListeners {
    private Activity activity;
    private AllGameLIstView allGameLIstView;
    //所有数据
    private List<GameEntity> dataList;
    //加载页数
    private int pageNum = 1;
    //热门列表数据适配器
    private NewHotOnlineAdapter2 newHotOnlineAdapter;
    //标题对象
    private String title;
    //加载类型 1：单机游戏 2：其他
    private String type = "1";
    private AllGameModel allGameModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allgamelist);
        initAll();
        setHotAdapter();
    }

    private void initAll() {
        activity = this;
        dataList = new ArrayList<>();
        allGameLIstView = (AllGameLIstView) findViewById(R.id.allgamelist_rootview);
        allGameLIstView.initView();
        title = getIntent().getStringExtra("intent_name");
        allGameLIstView.setTitle(title);
        allGameLIstView.setRefreshListernes(this);
        allGameLIstView.setLoadListeners(this);
        allGameModel = new AllGameModel(activity);
        allGameModel.setOnGameListListeners(this);
        // The intent must carry "intent_name"; a null title would throw here. Only the exact title
        // 单机游戏 selects type "1", and any other title selects "2".
        if (title.equals("单机游戏")) {
            type = "1";
        } else {
            type = "2";
        }
        // The first request always asks for page 1, matching the initial pageNum.
        allGameModel.downloadGameList(type, 1, false);
    }

    /**
     * 热门列表数据适配器
     */
    private void setHotAdapter() {
        // The adapter is handed dataList, and afterwards the activity only mutates that list and
        // tells the adapter through updateNotifyTask.
        newHotOnlineAdapter = new NewHotOnlineAdapter2(activity, dataList);
        newHotOnlineAdapter.setType(YUtils.TYPE_ALLGAME);
        allGameLIstView.setAdapters(newHotOnlineAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_SUCCESS:
                    // The Empty view is shown only when the first page produced no rows; a later
                    // page that adds nothing keeps the Success view.
                    if (pageNum == 1 && dataList.size() == 0) {
                        allGameLIstView.setLoadingLayoutStatus(LoadingLayout.Empty);
                    } else {
                        allGameLIstView.setLoadingLayoutStatus(LoadingLayout.Success);
                    }
                    newHotOnlineAdapter.updateNotifyTask();
                    // Runs for every result, including empty or null ones.
                    allGameLIstView.stopRefresh();
                    break;
                case YUtils.HANDLE_REFRESH:
                    // Resetting to 1 makes the next non-empty result clear the list instead of
                    // appending to it.
                    pageNum = 1;
                    allGameModel.downloadGameList(type, 1, false);
                    break;
                case YUtils.HANDLE_LOADER:
                    // Page counting, traced: start at 1, and a load bumps pageNum to 2 and
                    // requests page 2. A non-empty answer appends and bumps it to 3 in onResult.
                    // The next load requests page 3 without bumping. An empty answer leaves
                    // pageNum as it is, so the same page is asked for again.
                    if (pageNum == 1) {
                        pageNum++;
                    }
                    allGameModel.downloadGameList(type, pageNum, false);
                    break;

            }
        }
    };

    @Override
    public void onRefresh() {
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_REFRESH, 500);
    }

    @Override
    public void onLoad() {
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_LOADER, 500);
    }

    @Override
    public void onResult(final List<GameEntity> result) {
        // The list is changed 500 ms later on the main thread, in the same step as message 2001
        // updates the views, whatever thread delivered the result.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty result changes neither dataList nor pageNum, but the success
                // message is still sent below.
                if (result != null && result.size() != 0) {
                    if (pageNum == 1) {
                        dataList.clear();
                    } else {
                        pageNum++;
                    }
                    dataList.addAll(result);
                }
                // dispatchMessage runs handleMessage at once inside this runnable instead of
                // queuing a new message.
                handler.dispatchMessage(handler.obtainMessage(YUtils.HANDLE_SUCCESS));
            }
        }, 500);
    }

    //再次打开刷新数据
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.HsgLog().i("onRestart");
        // Redraws the rows when the screen comes back.
        newHotOnlineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delayed loads and redraws still waiting would run on a dead screen.
        handler.removeCallbacksAndMessages(null);
        newHotOnlineAdapter.unRegister();
    }
}
