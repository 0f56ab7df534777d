/*
 * Drives the all-games screen: a title bar with download and search buttons, over a
 * pull-to-refresh RecyclerView inside a loading-state layout. After the layout holding these ids
 * is inflated, the host must call initView before any other method, because every setter uses a
 * field that initView assigns. The host supplies the adapter and the refresh and load listeners.
 * setRefreshDelayed starts the first fetch through AllGameModel, and stopRefresh clears both
 * spinners once the host has its result.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.DownloadActivity;
import com.example.administrator.mymuguapplication.activity.SearchActivity;
import com.example.administrator.mymuguapplication.model.AllGameModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.weavey.loading.lib.LoadingLayout;

public class AllGameLIstView extends LinearLayout{
    private Context context;
    private CommonTitleManeger commonTitleManeger;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingLayout loadingLayout;
    private RecyclerView recyclerView;
    private ListView listView;

    /**
     * Each constructor keeps the Context because initView casts it to Activity; building this view
     * with a context that is not an Activity makes initView throw ClassCastException.
     */
    public AllGameLIstView(Context context) {
        super(context);
        this.context=context;
    }

    public AllGameLIstView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public AllGameLIstView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public AllGameLIstView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }

    public void initView(){
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        commonTitleManeger.setIv1Background(R.mipmap.xiazai);
        commonTitleManeger.setIv1Visibile(View.VISIBLE);
        commonTitleManeger.setIv2Background(R.mipmap.sousuo);
        commonTitleManeger.setIv2Visibile(View.VISIBLE);
        commonTitleManeger.setIv1OnClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DownloadActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft((Activity) context);
            }
        });
        commonTitleManeger.setIv2OnClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SearchActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft((Activity) context);
            }
        });

        // findViewById searches this view's children, so these lookups succeed only after the
        // layout has been inflated into it; a missing id leaves the field null and the later
        // setters throw.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.allgamelist_swipeRefreshLayout);
        recyclerView =(RecyclerView) findViewById(R.id.allgamelist_recyclerView);
        loadingLayout = (LoadingLayout) findViewById(R.id.allgamelist_loadinglayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Vertical is also LinearLayoutManager's default; without any layout manager the
        // RecyclerView would show no rows.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    public void setTitle(String title){
        commonTitleManeger.setTvTitle(title);
    }
    public void setOnitemClicklisteners(AdapterView.OnItemClickListener onitemClicklisteners){
        // The list is the RecyclerView; no ListView is laid out, so its rows take the listener.
        AllUtils.setOnItemClickListener(recyclerView, onitemClicklisteners);
    }
    public void setRefreshListernes(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }
    public void setLoadListeners(SwipeRefreshLayout.OnLoadListener listeners){
        swipeRefreshLayout.setOnLoadListener(listeners);
    }
    public void stopRefresh(){
        //设置刷新完退出刷新状态
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }

    public void setRefreshDelayed(final AllGameModel allGameModel,final String type){
        // Runs on the UI thread 500 ms later and shows the spinner before calling
        // downloadGameList(type, 1, false), so the host must call stopRefresh when that call's
        // result comes back.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //执行刷新操作
                swipeRefreshLayout.setRefreshing(true);
                allGameModel.downloadGameList(type,1,false);
            }
        }, 500);
    }

    public void setAdapters(RecyclerView.Adapter adapters){
        recyclerView.setAdapter(adapters);
    }
    public void setLoadingLayoutStatus(int status){
        // The status is passed to LoadingLayout unchanged, so it must be one of that library's
        // state values.
        loadingLayout.setStatus(status);
    }
}
