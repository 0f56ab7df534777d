/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more.
 * PayRecordModel fetches the page for pageNum and calls onPayResultResult; refresh and load
 * gestures reach the model through handler after a 500 ms delay, and results are posted back the
 * same way before the loading layout and adapter update. pageNum is the shared state: refresh
 * resets it to 1, a page-1 result replaces dataList, and later pages append.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.CommonAdapter;
import com.example.administrator.mymuguapplication.adapter.ViewHolder;
import com.example.administrator.mymuguapplication.entity.PayRecordEntity;
import com.example.administrator.mymuguapplication.model.PayRecordModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.PayRecordView;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * activity_payrecord
 * payrecord_rootview=> 根view
 */

public class PayRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener, PayRecordModel.OnPayRecordResultListeners {


    private Activity activity;
    private PayRecordView payRecordView;
    private PayRecordModel payRecordModel;
    private CommonAdapter<PayRecordEntity> payRecordEntityCommonAdapter;
    private List<PayRecordEntity> dataList;

    /**
     * Current page; page 1 means the list is replaced rather than appended.
     */
    private int pageNum = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrecord);
        initAll();
        setAdapter();
    }

    private void initAll() {
        activity = this;

        dataList = new ArrayList<>();

        payRecordView = (PayRecordView) findViewById(R.id.payrecord_rootview);
        payRecordView.initView();
        payRecordView.setRefreshListernes(this);
        payRecordView.setLoadListeners(this);

        payRecordModel = new PayRecordModel(activity);
        payRecordModel.setOnPayRecordResultListeners(this);
        // Page 1 is requested right away; rows appear once HANDLE_SUCCESS notifies the adapter.
        payRecordModel.downloadDatas(pageNum);
    }

    private void setAdapter() {
        payRecordEntityCommonAdapter = new CommonAdapter<PayRecordEntity>(activity, dataList, R.layout.item_payrecord) {
            @Override
            public void convert(ViewHolder holder, PayRecordEntity item) {
                // Every row is labelled as a platform-coin recharge; the time is set only when
                // create_time passes checkNullMethod.
                holder.setText(R.id.item_payrecord_tvPriceType, "平台币充值");
                holder.setText(R.id.item_payrecord_tvPrice, item.getPay_amount());
                //判断时间
                if (AllUtils.checkNullMethod(item.getCreate_time())) {
                    // create_time is in seconds, so it is multiplied by 1000 for milliseconds,
                    // "1500000000" becoming 1500000000000, then formatted as yyyy-MM-dd HH:mm.
                    String time = AllUtils.dateToString(AllUtils.longToDate(Long.valueOf(item.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                    holder.setText(R.id.item_payrecord_tvTime, time);

                }

            }
        };

        payRecordView.setAdapters(payRecordEntityCommonAdapter);
    }


    @Override
    public void onRefresh() {
        // Both swipe callbacks defer the fetch 500 ms through handler instead of calling the model
        // directly.
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_REFRESH, 500);
    }

    @Override
    public void onLoad() {
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_LOADER, 500);
    }

    @Override
    public void onPayResultResult(List<PayRecordEntity> payRecordEntities) {
        Log.d("", "convert: item. list =" + payRecordEntities);
        // A page-1 result replaces the list; a later page is appended and advances pageNum.
        if (dataList != null) {
            if (pageNum == 1) {
                dataList.clear();
            } else {
                pageNum++;
            }
            dataList.addAll(payRecordEntities);
            handler.sendEmptyMessageDelayed(YUtils.HANDLE_SUCCESS, 500);
        }
    }


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refresh always restarts from page 1.
                case YUtils.HANDLE_REFRESH:
                    //刷新
                    pageNum = 1;
                    payRecordModel.downloadDatas(pageNum);
                    break;

                case YUtils.HANDLE_LOADER:
                    //加载更多
                    if (pageNum == 1) {
                        pageNum++;
                    }
                    payRecordModel.downloadDatas(pageNum);
                    break;


                case YUtils.HANDLE_SUCCESS:

                    //判断加载的结果：1为无数据，0为成功
                    if (pageNum == 1 && dataList.size() == 0) {
                        payRecordView.setLoadingLayoutStatus(LoadingLayout.Empty);
                    } else {
                        payRecordView.setLoadingLayoutStatus(LoadingLayout.Success);
                    }

                    // The refresh indicator is stopped whichever request finished.
                    payRecordView.stopRefresh();
                    payRecordEntityCommonAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
