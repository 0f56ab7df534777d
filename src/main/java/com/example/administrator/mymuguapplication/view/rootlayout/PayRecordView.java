/*
 * Builds the payment-record list screen: a title bar, a list inside a SwipeRefreshLayout for
 * pull-to-refresh and load-more, and a LoadingLayout for status views. After initView finds the
 * children, the activity gives the view refresh and load listeners and an adapter. It starts the
 * first fetch with setRefreshDelayed and ends the spinners with stopRefresh once data or an error
 * comes back.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.model.PayRecordModel;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.weavey.loading.lib.LoadingLayout;

public class PayRecordView extends LinearLayout {

    /**
     * Used only to build the title bar, which casts it to Activity.
     */
    private Context context;

    private CommonTitleManeger commonTitleManeger;
    //swipeRefrshlayout布局刷新
    private SwipeRefreshLayout payrecordSwipeRefreshLayout;
    //listview
    private ListView payrecordListview;
    //loadinglayout
    private LoadingLayout loadingLayout;

    public PayRecordView(Context context) {
        super(context);
        this.context=context;

    }

    public PayRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

    }

    public PayRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

    }

    public PayRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;

    }
    /**
     * Must run after inflation and before any other method, since each of them dereferences a
     * field found here.
     */
    public void initView(){
        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.payrecord_title);
        commonTitleManeger.setTvTitleVisible(VISIBLE);
        payrecordSwipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.payrecord_swipeRefreshLayout);
        payrecordListview= (ListView) findViewById(R.id.payrecord_listview);
        loadingLayout= (LoadingLayout) findViewById(R.id.payrecord_loadinglayout);
    }

    /**
     * 自定义刷新监听器
     * @param refreshListern
     */
    public void setRefreshListernes(SwipeRefreshLayout.OnRefreshListener refreshListern){
        payrecordSwipeRefreshLayout.setOnRefreshListener(refreshListern);
    }

    /**
     * 自定义加载更多监听器
     * @param onLoadListener
     */
    public void setLoadListeners(SwipeRefreshLayout.OnLoadListener onLoadListener){
        payrecordSwipeRefreshLayout.setOnLoadListener(onLoadListener);

    }

    /**
     * 结束刷新
     */
    public void stopRefresh(){
        // Clears both the pull-down refresh indicator and the bottom load-more indicator, so one
        // call ends either kind of fetch.
        payrecordSwipeRefreshLayout.setRefreshing(false);
        payrecordSwipeRefreshLayout.setLoading(false);
    }

    /**
     * 延时刷新
     */
    public void setRefreshDelayed(final PayRecordModel payRecordModel){
        // Waits 500 ms, then turns the spinner on and asks the model for page 1, so the first load
        // starts with the refresh indicator showing. The runnable is posted through the view, so
        // it runs on the UI thread.
        payrecordSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                payrecordSwipeRefreshLayout.setRefreshing(true);
                payRecordModel.downloadDatas(1);
            }
        },500);
    }

    /**
     * 设置适配器
     * @param baseAdapter
     */
    public void setAdapters(BaseAdapter baseAdapter){
        payrecordListview.setAdapter(baseAdapter);
    }


    /**
     * 设置loadingLayout显示时图
     * @param statu
     */
    public void setLoadingLayoutStatus(int statu){
        // The status value is passed straight to LoadingLayout, which decides which state view to
        // show.
        loadingLayout.setStatus(statu);
    }
}
