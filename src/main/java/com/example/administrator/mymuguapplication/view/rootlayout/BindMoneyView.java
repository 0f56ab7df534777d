/*
 * Drives the bound-money list screen: a title with a back icon, a ListView inside a
 * pull-to-refresh layout, and a loading-state layout. initView must run after inflation and before
 * any other method, since the setters use the fields it fills and its title setup casts the stored
 * Context to Activity. The host attaches the adapter and listeners, starts the first load with
 * setRefreshDelayed, which calls BindMoneyModel.BindMoneyInfo, and calls stopRefresh when the load
 * finishes. setAllowRefresh and setAllowLoader turn the pull-down and load-more gestures on or
 * off.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.model.BindMoneyModel;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.weavey.loading.lib.LoadingLayout;

public class BindMoneyView extends LinearLayout {
    private SwipeRefreshLayout bindmoneySwipeRefreshLayout;
    private CommonTitleManeger commonTitleManeger;
    private SwipeMenuListView mBindMoneyListview;
    private LoadingLayout loadingLayout;
    private ListView bindmoneyListview;

    private Context context;

    public BindMoneyView(Context context) {
        super(context);
        this.context=context;
    }

    public BindMoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public BindMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public BindMoneyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }

    public void initView(){
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.personcenter_bind_user_money);
        commonTitleManeger.setTvTitleVisible(VISIBLE);
        bindmoneySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.bindmoney_swipeRefreshLayout);
        // Looked up as a plain ListView; setBindAdapter attaches the host's adapter to this field.
        bindmoneyListview = (ListView) findViewById(R.id.bindmoney_listview);
        loadingLayout = (LoadingLayout) findViewById(R.id.bindmoney_loadinglayout);
    }
    public void setBindAdapter(ListAdapter bindadapter){
        bindmoneyListview.setAdapter(bindadapter);
    }
    public void setRefreshListernes(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        bindmoneySwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }
    public void setLoadListeners(SwipeRefreshLayout.OnLoadListener listeners){
        bindmoneySwipeRefreshLayout.setOnLoadListener(listeners);
    }
    public void stopRefresh(){
        //设置刷新完退出刷新状态
        bindmoneySwipeRefreshLayout.setRefreshing(false);
        // Resets both flags, so the call ends a refresh or a load-more, whichever was running.
        bindmoneySwipeRefreshLayout.setLoading(false);
    }

    public void setRefreshDelayed(final Activity activity,final BindMoneyModel bindMoneyModel){
        // Runs on the UI thread 500 ms later; it shows the spinner first, then asks the model for
        // the data on behalf of the given activity.
        bindmoneySwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //执行刷新操作
                bindmoneySwipeRefreshLayout.setRefreshing(true);
                bindMoneyModel.BindMoneyInfo(activity);
            }
        }, 500);
    }
    public void setAllowRefresh(boolean allowRefresh){
        // False turns off pull-down refresh on this layout, and setAllowLoader below does the same
        // for load-more.
        bindmoneySwipeRefreshLayout.setAllowRefresh(allowRefresh);
    }
    public void setAllowLoader(boolean allowLoader){
        bindmoneySwipeRefreshLayout.setAllowLoad(allowLoader);
    }
    public void setLoadingLayoutStatus(int loadingLayoutStatus){
        loadingLayout.setStatus(loadingLayoutStatus);
    }
}
