/*
 * Wraps a pull-to-refresh package list. initView binds a SwipeRefreshLayout, its ListView and a
 * LoadingLayout, and the caller then attaches the adapter and the item-click, refresh and
 * load-more listeners. setRefreshDelayed starts a refresh on its own by showing the spinner and
 * asking GameDetailModel for data. stopRefresh ends both the refresh indicator and the load-more
 * indicator. initView must run before any other method.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.model.GameDetailModel;
import com.weavey.loading.lib.LoadingLayout;

public class GamedetailPackageFragmentView extends LinearLayout{

    private SwipeRefreshLayout gamepackegSwipeRefreshLayout;
    private ListView gamepackegListview;
    private Context context;
    private LoadingLayout loadingLayout;


    public GamedetailPackageFragmentView(Context context) {
        super(context);
        this.context=context;
    }

    public GamedetailPackageFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public GamedetailPackageFragmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public GamedetailPackageFragmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }

    public void initView() {

        gamepackegSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.gamepackeg_swipeRefreshLayout);
        gamepackegListview = (ListView) findViewById(R.id.gamepackeg_listview);
        loadingLayout = (LoadingLayout) findViewById(R.id.gamepackeg_loadinglayout);

    }

    public void setAdapter(BaseAdapter baseAdapter){
        gamepackegListview.setAdapter(baseAdapter);
    }

    public void setOnitemClicklisteners(AdapterView.OnItemClickListener onItemClickListener){
        gamepackegListview.setOnItemClickListener(onItemClickListener);
    }

    public void setRefreshListernes(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        gamepackegSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void setLoadListeners(SwipeRefreshLayout.OnLoadListener onLoadListener){
        gamepackegSwipeRefreshLayout.setOnLoadListener(onLoadListener);
    }

    /**
     * Clears both flags together, so a single call ends whichever of pull-to-refresh or load-more
     * was running.
     */
    public void stopRefresh(){
        gamepackegSwipeRefreshLayout.setRefreshing(false);
        gamepackegSwipeRefreshLayout.setLoading(false);
    }
    /**
     * The Runnable goes through the SwipeRefreshLayout's message queue and runs 500 ms later, so
     * the spinner and the fetch start half a second after this call returns. The fetch always
     * passes 1 as its last argument, whatever has been loaded before.
     */
    public void setRefreshDelayed(final GameDetailModel gameDetailModel, final String userId, final String gameId){
        gamepackegSwipeRefreshLayout.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                // The spinner stays on until stopRefresh clears it.
                gamepackegSwipeRefreshLayout.setRefreshing(true);

                // 刷新数据代码
                gameDetailModel.downloadPackegListDatas(userId,gameId,1);

            }
        }, 500);
    }

    /**
     * Forwards the status straight to LoadingLayout, so the caller passes that library's status
     * constants.
     */
    public void setLoadingLayoutStatus(int status){
        loadingLayout.setStatus(status);
    }
}
