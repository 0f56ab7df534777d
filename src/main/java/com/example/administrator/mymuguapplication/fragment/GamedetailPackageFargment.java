/*
 * Shows the gift packages of one game in a pull-to-refresh list and fetches them page by page
 * through GameDetailModel. Refresh and load-more gestures post delayed messages to the handler,
 * which requests the page held in pageNum. The model's callback updates dataList and posts
 * HANDLE_SUCCESS, and the handler then sets the empty or success state, stops the indicator and
 * redraws. Tapping a row opens its detail screen, and a returned result marks that row as claimed.
 */
package com.example.administrator.mymuguapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.PackageDetailActivity;
import com.example.administrator.mymuguapplication.adapter.CommonAdapter;
import com.example.administrator.mymuguapplication.adapter.ViewHolder;
import com.example.administrator.mymuguapplication.entity.PackegEntity;
import com.example.administrator.mymuguapplication.model.GameDetailModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.GamedetailPackageFragmentView;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情的礼包列表
 */

public class GamedetailPackageFargment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener, GameDetailModel.OnDownloadPackegListListener, AdapterView.OnItemClickListener {
    private View view;
    private Activity activity;
    private GamedetailPackageFragmentView packageFragmentView;
    private GameDetailModel gameDetailModel;
    private CommonAdapter<PackegEntity> adapter;
    private List<PackegEntity> dataList = new ArrayList<>();
    private String gameId;
    /**
     * The page the next request uses; refresh resets it to 1 and it moves forward as load-more
     * pages come back.
     */
    private int pageNum = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * The game id goes into the arguments under intent_id so onCreateView can read it, including
     * after the fragment is recreated.
     */
    public static Fragment getIntance(String gameId) {
        GamedetailPackageFargment fragment = new GamedetailPackageFargment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_id", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gamedetailpackage, container, false);
        // getArguments() is only set when the fragment was made through getIntance.
        gameId = getArguments().getString("intent_id");
        packageFragmentView = (GamedetailPackageFragmentView) view.findViewById(R.id.gamepackeg_rootview);
        packageFragmentView.initView();
        adapter = new CommonAdapter<PackegEntity>(activity, dataList, R.layout.item_gamedetail_package) {
            @Override
            public void convert(ViewHolder holder, PackegEntity item) {
                holder.setText(R.id.item_gamepackeg_tvName, item.getGiftbag_name());
                holder.setText(R.id.item_gamepackeg_tvNum, "剩余：" + item.getGift_code_num());
                holder.setText(R.id.item_gamepackeg_tvDescribe, item.getDigest());
                // A status of "0" shows the claim label and any other value shows the claimed
                // label; onActivityResult writes "1" when the result reports intent_status true.
                holder.setText(R.id.item_gamepackeg_tvStatus, "0".equals(item.getStatus()) ? "领取" : "已领取");
            }
        };
        packageFragmentView.setAdapter(adapter);
        packageFragmentView.setOnitemClicklisteners(this);
        packageFragmentView.setRefreshListernes(this);
        packageFragmentView.setLoadListeners(this);
        gameDetailModel = new GameDetailModel(activity);
        gameDetailModel.setOnDownloadPackegListListener(this);
        packageFragmentView.setRefreshDelayed(gameDetailModel, SharedUtils.getUserId(activity), gameId);
        return view;
    }

    @Override
    public void onRefresh() {
        // The request itself is sent 500 ms later from the handler, not from this callback.
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_REFRESH, 500);
    }

    @Override
    public void onLoad() {
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_LOADER, 500);
    }

    /**
     * Arrives on the OkHttp thread; null when the request failed.
     */
    @Override
    public void onDownloadPackegListResult(List<PackegEntity> packegEntityList) {
        if (packegEntityList != null) {
            // Trace: refresh sets pageNum to 1 and its result replaces the list. The first load
            // moves pageNum to 2 and requests page 2, whose result appends and moves pageNum to 3
            // for the next load. A null result leaves pageNum unchanged, so the next load asks for
            // the same page again.
            if (pageNum == 1) {
                dataList.clear();
            } else {
                pageNum++;
            }
            dataList.addAll(packegEntityList);
        }
        // Sent after a null result as well, so the refresh or load indicator is still stopped.
        handler.sendEmptyMessage(YUtils.HANDLE_SUCCESS);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(activity, PackageDetailActivity.class);
        intent.putExtra("intent_id", dataList.get(position).getGift_id());
        intent.putExtra("intent_gameid", gameId);
        // Returned in the result so onActivityResult can find the row to update.
        intent.putExtra("intent_position", position);
        // The activity forwards every result to this fragment by hand.
        getActivity().startActivityForResult(intent, 0);
        AllUtils.rightToLeft(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("intent_status", false)) {
            // A result without intent_position falls back to row 0.
            dataList.get(data.getIntExtra("intent_position", 0)).setStatus("1");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created along with the fragment, so messages run on the thread that built it; the network
     * callback only posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_REFRESH:
                    //刷新
                    pageNum = 1;
                    gameDetailModel.downloadPackegListDatas(SharedUtils.getUserId(activity), gameId, pageNum);
                    break;
                case YUtils.HANDLE_LOADER:
                    //加载更多
                    if (pageNum == 1) {
                        pageNum++;
                    }
                    gameDetailModel.downloadPackegListDatas(SharedUtils.getUserId(activity), gameId, pageNum);
                    break;
                case YUtils.HANDLE_SUCCESS:
                    //判断加载的结果：1为无数据，0为成功
                    if (pageNum == 1 && dataList.size() == 0) {
                        packageFragmentView.setLoadingLayoutStatus(LoadingLayout.Empty);
                    } else {
                        packageFragmentView.setLoadingLayoutStatus(LoadingLayout.Success);
                    }
                    packageFragmentView.stopRefresh();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
