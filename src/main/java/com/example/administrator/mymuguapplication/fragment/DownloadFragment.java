/*
 * Shows a download-manager screen with two lists: tasks still downloading, filled by
 * DownloadManagerAdapter, and finished downloads waiting to be installed, rebuilt from OkGo's
 * finished records. onCreateView wires the root view, both adapters and a package-install
 * receiver. onResume rebuilds the downloading adapter, recomputes the all-tasks button and reloads
 * the install list. The adapter reports status changes through onStatus, which posts to the
 * handler so the button is recomputed there. isAllBegin is read and written by both the button
 * click and setDownloadStatus, and unInstallList is the one list object the install adapter
 * displays.
 */
package com.example.administrator.mymuguapplication.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.CommonAdapter;
import com.example.administrator.mymuguapplication.adapter.DownloadManagerAdapter;
import com.example.administrator.mymuguapplication.adapter.ViewHolder;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.listener.OnBeginStopListener;
import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.DownloadManageView;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.IOUtils;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载／已完成
 */

public class DownloadFragment extends BaseFragment implements DownloadManageView.OnSwipListviewClicklisteners,
        View.OnClickListener, SwipeMenuItemClickListener,OnBeginStopListener {
    private View view;
    private DownloadManageView downloadManageView;
    private DownloadManagerAdapter downloadManagerAdapter;
    /**
     * Created once in initAll and afterwards only cleared and refilled, because unInstallAdapter
     * keeps a reference to this exact list; assigning a new list would leave the screen showing
     * the old one.
     */
    private List<GameEntity> unInstallList;//待安装
    private CommonAdapter<GameEntity> unInstallAdapter;
    private IntentFilter intentFilter;
    private MyInstallReceiver myInstallReceiver;
    /**
     * True means the next tap on the all button starts tasks, false means it pauses them;
     * setDownloadStatus resets it from the real task states.
     */
    private boolean isAllBegin = true;//全部开始
    private Activity activity;
    private OkDownload okDownload;
    private List<DownloadTask> uninstallValues;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment; onStatus posts here instead of touching views itself.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_1000://全部按钮
                    setDownloadStatus();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the host, so activity is set before onCreateView whichever
        // one the framework calls.
        activity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_downlaodmanage, container, false);
        // initAll must run first: it finds downloadManageView and creates unInstallList, which
        // both adapter setups use.
        initAll();
        setDownloadAdapter();
        setUnInstallAdapter();
        registerBrocastReceiver();
        return view;
    }
    /**
     * 初始化
     */
    private void initAll() {
        downloadManageView = (DownloadManageView) view.findViewById(R.id.downloadmanage_rootview);
        downloadManageView.initView();
        downloadManageView.setOnClicklisteners(this);
        downloadManageView.setOnSwipListviewClicklisteners(this);
        downloadManageView.setOnSwipeMenuItemClickListener(this);

        unInstallList = new ArrayList<>();
    }

    /**
     * Builds a new adapter on every call; this runs both from onCreateView and from every
     * onResume. The adapter it replaces gives up its download listeners first.
     */
    private void setDownloadAdapter() {
        if (downloadManagerAdapter != null) {
            downloadManagerAdapter.unRegister();
        }
        okDownload = OkDownload.getInstance();
        downloadManagerAdapter = new DownloadManagerAdapter(activity);
        downloadManagerAdapter.updateData(DownloadManagerAdapter.TYPE_ING);
        downloadManageView.setDownlaodAdapter(downloadManagerAdapter);
        downloadManagerAdapter.setOnBeginStopListener(this);
        // With three downloading tasks the header shows and reads "3"; with none it is hidden and
        // the old count text is left unchanged.
        if(downloadManagerAdapter.getItemCount() != 0){
            downloadManageView.setDownlaodVisibile(View.VISIBLE);
            downloadManageView.setDownloadmanageTvDownloadNum(downloadManagerAdapter.getItemCount()+"");
        }else{
            downloadManageView.setDownlaodVisibile(View.GONE);
        }
    }

    private void setUnInstallAdapter() {
        // The adapter is handed unInstallList itself, so in-place changes followed by
        // notifyDataSetChanged are enough to redraw it.
        unInstallAdapter = new CommonAdapter<GameEntity>(activity, unInstallList, R.layout.item_download_manager) {
            @Override
            public void convert(ViewHolder holder, final GameEntity item) {
                holder.setText(R.id.item_downloadAndupdate_tvName, item.getGame_name());
                holder.setText(R.id.item_downloadAndupdate_tvSize, item.getGame_size());
                holder.setImageloader(R.id.item_downloadAndupdate_ivIcon, item.getIcon(), R.mipmap.default_gamehead, YUtils.ROUND_GAME_ICON);
                holder.setDownlaodStatus(R.id.item_downloadAndupdate_tvDownload, item.getDownStatus());
                holder.setOnDownloadClicklisteners(R.id.item_downloadAndupdate_tvDownload, new OnDownLoadClickListener() {
                    @Override
                    public void clickDownload() {

                    }

                    @Override
                    public void clickPause() {

                    }

                    @Override
                    public void clickResume() {

                    }

                    @Override
                    public void clickFinish() {
                        // Tapping an item in its finished state installs the APK at the path that
                        // updateData copied into the entity.
                        AllUtils.getPackageName(getContext(),item.getFilePath());
                        AllUtils.install(activity,item.getFilePath());
                    }

                    @Override
                    public void clickOpen() {

                    }
                });
            }
        };
        downloadManageView.setInstallAdapter(unInstallAdapter);
    }

    /**
     * 刷新本地的所有的已经下载完成的数据
     */
    public void updateData() {
        //已完成的下载任务
        uninstallValues = OkDownload.restore(DownloadManager.getInstance().getFinished());
        LogUtils.HsgLog().i("uninstallValues =" + uninstallValues.size());
        List<GameEntity> mylist = new ArrayList<>();
        // Each finished task carries its GameEntity in progress.extra1. Tasks without one are
        // skipped, and the rest get the task's file path and name plus status 4. For example,
        // three finished tasks, one with no extra1, give two entities.
        for (int i = 0; i < uninstallValues.size(); i++) {
            Progress progress = uninstallValues.get(i).progress;
            GameEntity gameEntity = (GameEntity) progress.extra1;
            if(gameEntity != null){
                gameEntity.setFilePath(progress.filePath);
                gameEntity.setFileName(progress.fileName);
                gameEntity.setDownStatus(4);
                mylist.add(gameEntity);
            }
        }
        LogUtils.HsgLog().i("unInstallList =" + unInstallList);
        // The built list goes through AllUtils.getLocalApkList, and only what it returns is shown;
        // a null or empty result leaves the list empty and hides the section.
        List<GameEntity> list = AllUtils.getLocalApkList(activity, mylist);
        // Cleared before refilling so repeated onResume calls do not stack duplicate entries.
        unInstallList.clear();
        if (list != null && list.size() != 0) {
            unInstallList.addAll(list);
        }
        if (unInstallList != null && unInstallList.size() != 0) {
            downloadManageView.setInstallVisibile(View.VISIBLE);
            downloadManageView.setDownloadmanageTvAllInstall("" + unInstallList.size());
        } else {
            downloadManageView.setInstallVisibile(View.GONE);
        }
    }

    /**
     * 监听事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //全部开始
            case R.id.downloadmanage_tvAllBegin:
                // With isAllBegin true, one tap starts every downloading task and the next tap
                // pauses them all; the label is swapped to match each time.
                if (isAllBegin) {
                    startAllTask();
                    downloadManageView.setAllBeginText("\u5168\u90e8\u6682\u505c");
                    isAllBegin = false;
                } else {
                    stopAllTask();
                    downloadManageView.setAllBeginText("\u5168\u90e8\u5f00\u59cb");
                    isAllBegin = true;
                }
                break;
            //全部安装
            case R.id.downloadmanage_tvAllInstall:
                // Launches an install for every waiting entry in turn without removing any;
                // entries leave the list only when the receiver sees their package added.
                for (int i = 0; i < unInstallList.size(); i++) {
                    AllUtils.install(activity, unInstallList.get(i).getFilePath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始所有任务
     */
    public void startAllTask() {
        // Builds task objects from all records still downloading and starts each non-null one.
        List<DownloadTask> value = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        for (int i = 0; i < value.size(); i++) {
            if (value.get(i) != null) {
                value.get(i).start();//开始全部
            }
        }
    }

    /**
     * 停止正在下载的任务
     */
    public void stopAllTask() {
        // Same lookup as startAllTask, but pauses each task instead.
        List<DownloadTask> value = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        for (int i = 0; i < value.size(); i++) {
            if (value.get(i) != null) {
                value.get(i).pause();//暂停全部
            }
        }
    }

    /**
     * 根据下载的状态设置全部按钮的文字
     */
    public void setDownloadStatus() {
        boolean isDown = false;
        List<DownloadTask> value = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        for (int i = 0; i < value.size(); i++) {
            DownloadTask downloadTask = value.get(i);
            // One LOADING or WAITING task is enough: two paused tasks and one waiting one make
            // isDown true, so isAllBegin becomes false and the next tap pauses.
            if (downloadTask != null && (downloadTask.progress.status == Progress.LOADING || downloadTask.progress.status == Progress.WAITING)) {
                isDown = true;
                break;
            }
        }
        if (isDown) {
            downloadManageView.setAllBeginText("\u5168\u90e8\u6682\u505c");
            isAllBegin = false;
        } else {
            downloadManageView.setAllBeginText("\u5168\u90e8\u5f00\u59cb");
            isAllBegin = true;
        }
    }

    /**
     * 等待安装 侧滑删除
     */
    @Override
    public void OnSwipListviewClick(int viewId, int position) {
        // The stored record and the file are deleted using the entry's URL and path before the
        // entry is removed, since both are read from the list at this position.
        DownloadManager.getInstance().delete(unInstallList.get(position).getGame_apk_url());
        IOUtils.delFileOrFolder(unInstallList.get(position).getFilePath());
        unInstallList.remove(position);

        unInstallAdapter.notifyDataSetChanged();
        if (unInstallList.size() == 0) {
            downloadManageView.setInstallVisibile(View.GONE);
        }
        // The count label is rewritten even at zero, after the section has been hidden.
        downloadManageView.setDownloadmanageTvAllInstall("" + unInstallList.size());
    }

    /**
     * 侧滑删除
     *
     * @param menuBridge
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();
        menuBridge.getDirection();
        int adapterPosition = menuBridge.getAdapterPosition();
        menuBridge.getPosition(); // 按钮在Item中的位置。
        // The entity is fetched by adapter position before remove, because its URL is needed to
        // delete the stored download record.
        DownloadManager.getInstance().delete(downloadManagerAdapter.getGameEntity(adapterPosition).getGame_apk_url());
        downloadManagerAdapter.remove(adapterPosition);
        downloadManagerAdapter.notifyDataSetChanged();
        // Hides the downloading section once the last task is removed; the count is set either
        // way.
        if(downloadManagerAdapter.getItemCount() == 0){
            downloadManageView.setDownlaodVisibile(View.GONE);
        }
        downloadManageView.setDownloadmanageTvDownloadNum(""+downloadManagerAdapter.getItemCount());
    }

    /**
     * 注册广播监听安装/卸载
     */
    private void registerBrocastReceiver() {
        // onCreateView runs again when the view is rebuilt; the receiver registered the first time
        // stays, as onDestroy unregisters only that one.
        if (myInstallReceiver != null) {
            return;
        }
        myInstallReceiver = new MyInstallReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        intentFilter.addDataScheme("package");
        // Registered on the host activity; onDestroy unregisters it from that same activity.
        activity.registerReceiver(myInstallReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list reflects the current download
        // records; setDownloadAdapter releases the previous adapter's listeners before replacing
        // it.
        setDownloadAdapter();
        setDownloadStatus();
        updateData();
        // updateData changes unInstallList without notifying, so the install adapter is refreshed
        // here.
        unInstallAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregisters only when a receiver was created, since unregistering a receiver that was
        // never registered throws.
        if (myInstallReceiver != null) {
            activity.unregisterReceiver(myInstallReceiver);
        }
        if(downloadManagerAdapter != null){
            // Releases the adapter's download listeners once the fragment is gone.
            downloadManagerAdapter.unRegister();
        }
        super.onDestroy();
    }

    /**
     * Removes waiting-to-install entries when their package is installed. Because it is registered
     * without a handler, onReceive runs on the main thread and edits unInstallList and views
     * directly.
     */
    public class MyInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 去掉 "package:" 前缀
            String pkgName = intent.getDataString().substring(8);
            if (action.equals("android.intent.action.PACKAGE_ADDED")) {//安装
                for (int i = 0; i < unInstallList.size(); i++) {
                    // Matches on the entity's package name: two entries for com.a and one for
                    // com.b, with com.a installed, leave one entry and a count of 1.
                    if (unInstallList.get(i).getApk_pck_name().equals(pkgName)) {
                        // The next entry moves into slot i, so i is stepped back to check it too.
                        unInstallList.remove(i--);
                        unInstallAdapter.notifyDataSetChanged();
                        downloadManageView.setDownloadmanageTvAllInstall(unInstallList.size() + "");
                    }
                }
                // The section is hidden only once no entries remain.
                if (unInstallList.size() == 0) {
                    downloadManageView.setInstallVisibile(View.GONE);
                }
            } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {//卸载

            }
        }
    }

    @Override
    public void onStatus(int status) {
        // The status value itself is not used; any change triggers a full recompute in
        // setDownloadStatus via the handler.
        handler.sendEmptyMessage(YUtils.HANDLE_1000);
    }
}
