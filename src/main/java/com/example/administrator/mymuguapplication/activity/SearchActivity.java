/*
 * Shows game search results from SearchModel in a list that can load more pages. A click on the
 * search icon reads the text, resets the page to 1 and asks the model for results. The view's
 * onLoad callback waits 500 ms and then sends HANDLE_LOADER to the handler, which requests the
 * next page. Results come back through onSearchResult, which after a delay merges them into the
 * list the adapter was built on and dispatches HANDLE_SUCCESS, so the view shows the empty or
 * success state and the adapter redraws. pageNum is the shared state that decides whether results
 * replace or extend the list.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.NewHotOnlineAdapter2;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.model.SearchModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.SearchView;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchActivity - 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        SearchModel.OnSearchGameListeners,
        SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnLoadListener {

    private Activity activity;
    private SearchView searchView;//控件
    private SearchModel searchModel;//数据层

    /**
     * The adapter receives this same list object in setAdapter, so it is always cleared and
     * appended in place rather than reassigned.
     */
    private List<GameEntity> dataList;//展示搜索游戏的集合
    private NewHotOnlineAdapter2 newHotOnlineAdapter;//适配器

    /**
     * 页码
     */
    private int pageNum = 1;
    /**
     * 搜索的内容
     */
    private String content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // initAll must run first, because setAdapter uses activity, dataList and searchView, which
        // initAll assigns.
        initAll();
        setAdapter();
    }

    /**
     * 初始化
     */
    private void initAll() {
        activity = this;
        searchView = (SearchView) findViewById(R.id.search_rootview);
        searchView.initView();//初始化控件
        dataList = new ArrayList<>();
        searchView.setRefreshListernes(this);
        searchView.setOnClisteners(this);
        searchView.setLoadListeners(this);
        searchView.setIsCanRefresh(false);
        searchModel = new SearchModel(activity);
        searchModel.setOnSearchGameListeners(this);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        newHotOnlineAdapter = new NewHotOnlineAdapter2(activity,dataList);
        newHotOnlineAdapter.setType(YUtils.TYPE_SEARCH);
        searchView.setAdapters(newHotOnlineAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commontitle_iv1://搜索
                content = searchView.getSearchContent();//获取搜索内容
                // A search is sent only when AllUtils.checkNullMethod accepts the text. A new
                // search starts again at page 1, and the third argument is true here but false for
                // load-more.
                if (AllUtils.checkNullMethod(content)){
                    pageNum = 1;
                    searchModel.searchGameMethod(content,pageNum,true);
                }
                break;

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {
        // The request itself is made later, in the handler's HANDLE_LOADER case, with the current
        // pageNum.
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_LOADER,500);
    }

    @Override
    public void onSearchResult(final List<GameEntity> list) {
        // The list is changed 500 ms later on the main thread, in the same step as the redraw.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null){
                    // Trace: a search sets pageNum to 1 and the results replace the list. The
                    // first load-more raises pageNum to 2 in the handler and requests page 2. When
                    // that result arrives, pageNum becomes 3 and the items are appended, so the
                    // next load-more asks for page 3. A null list leaves pageNum unchanged, so the
                    // next load retries the same page.
                    if (pageNum == 1){
                        dataList.clear();
                    }else {
                        pageNum++;
                    }
                    dataList.addAll(list);
                }
                // dispatchMessage calls handleMessage directly on this thread instead of queueing.
                // It runs even when list is null, so the view still leaves its loading state.
                handler.dispatchMessage(handler.obtainMessage(YUtils.HANDLE_SUCCESS));
            }
        }, 500);
    }

    /**
     * Created without a Looper, this Handler is bound to the thread that builds the activity (the
     * main thread). Both its messages and the Runnable posted in onSearchResult run there.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case YUtils.HANDLE_SUCCESS:
                    // The empty state is shown only for a first page with no items. An empty later
                    // page keeps the success state and the items already shown.
                    if (pageNum == 1 && dataList.size() == 0){
                        searchView.setLoadingLayoutStatus(LoadingLayout.Empty);
                    }else {
                        searchView.setLoadingLayoutStatus(LoadingLayout.Success);
                    }
                    searchView.setLoadingLayoutVisible(View.VISIBLE);
                    newHotOnlineAdapter.updateNotifyTask();
                    searchView.stopRefresh();
                    break;
                case YUtils.HANDLE_LOADER:
                    if (pageNum == 1){
                        pageNum++;
                    }
                    // Reuses the text saved by the last search click. If no search has run,
                    // content is still null here.
                    searchModel.searchGameMethod(content, pageNum,false);
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.HsgLog().i("onRestart");
        // Redraws the list with its current items when the user returns to this screen.
        newHotOnlineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's registration when the activity is destroyed.
        newHotOnlineAdapter.unRegister();
    }
}
