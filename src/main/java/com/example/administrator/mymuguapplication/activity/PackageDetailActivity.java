/*
 * Shows a gift package and lets the user claim its code and download, install or open the matching
 * game's APK. Two requests start in initAll: one for the package by intent_id and one for the game
 * by intent_gameid. Their results go to handler, which updates the view on the main thread.
 * Download state is rebuilt from OkDownload's saved Progress on each resume and after the game
 * data arrive. DesListener and refreshUi turn each Progress into a button state. Leaving the
 * screen returns whether a code was claimed and the caller's row position.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.entity.PackegEntity;
import com.example.administrator.mymuguapplication.listener.LogDownloadListener;
import com.example.administrator.mymuguapplication.listener.OnDialogCallback;
import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;
import com.example.administrator.mymuguapplication.model.DownloadModel;
import com.example.administrator.mymuguapplication.model.GameDetailModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.DialogUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.PackageDetailView;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * description: 礼包详情
 */

public class PackageDetailActivity extends BaseActivity implements View.OnClickListener, GameDetailModel.OnDownloadPackageDetailListeners,
        GameDetailModel.OnGetPackageListeners, GameDetailModel.OnGamedetailDownloadListener, OnDownLoadClickListener {
    private Activity activity;
    private PackageDetailView packageDetailView;
    private String giftId;
    private String gameId;
    /**
     * Set from the package details, so an already claimed code can be copied. A successful claim
     * replaces it.
     */
    private String giftCode;
    private GameDetailModel gameDetailModel;
    private PackegEntity packegEntity;
    private GameEntity myGameEntity;
    private boolean isGetPackage;
    private int mPosition;
    /**
     * Current download task, or null when none has been restored or started. onError sets it back
     * to null, and clickResume then builds a new one.
     */
    private DownloadTask task;
    private DownloadModel downloadModel;

    /**
     * Created on the main thread, so the view and dialog changes in these cases run there,
     * whichever thread the model's callbacks use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_1000:
                    // setBackIntent returns this flag to the caller as intent_status.
                    isGetPackage = true;
                    packageDetailView.setGetPackage(true, giftCode);
                    // The dialog's copy button copies giftCode as it is when the button is
                    // pressed.
                    DialogUtils.showCommonDialog(activity, "领取成功", "礼包码：" + giftCode, "复制",
                            false, new OnDialogCallback() {
                                @Override
                                public void onConfirmResult(String etString) {
                                    AllUtils.copyMethod(activity, giftCode);
                                    AllUtils.toastUtils(activity, getResources().getString(R.string.packagedetail_copy2));
                                }
                            });
                    break;
                case YUtils.HANDLE_1001:
                    packageDetailView.setDatas(activity, packegEntity);
                    break;
                case YUtils.HANDLE_1002:
                    packageDetailView.setProgressButtonVisibile(View.VISIBLE);
                    // Run again once the game data have arrived, because the earlier run in
                    // onResume had only the empty GameEntity.
                    initDownloadTask();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packagedetail);
        initAll();
    }

    private void initAll() {
        activity = PackageDetailActivity.this;
        giftId = getIntent().getStringExtra("intent_id");
        gameId = getIntent().getStringExtra("intent_gameid");
        // Passed back unchanged by setBackIntent so the caller knows which row to update.
        mPosition = getIntent().getIntExtra("intent_position", 0);
        // Starts as an empty GameEntity, so onResume can call initDownloadTask before the game
        // data arrive without a null entity.
        myGameEntity = new GameEntity();
        downloadModel = new DownloadModel(activity);
        packageDetailView = (PackageDetailView) findViewById(R.id.packagedetail_rootview);
        packageDetailView.initView();
        packageDetailView.setOnClicklisteners(PackageDetailActivity.this);
        packageDetailView.setOnProgressButtonClicklistener(PackageDetailActivity.this);
        gameDetailModel = new GameDetailModel(activity);
        gameDetailModel.setOnDownloadPackageDetailListeners(PackageDetailActivity.this);
        gameDetailModel.setOnGetPackageListeners(PackageDetailActivity.this);
        gameDetailModel.setOnGamedetailDownloadListener(PackageDetailActivity.this);
        gameDetailModel.downlaodPackageDatas(activity, giftId, packageDetailView.getLoadingLayout());
        gameDetailModel.downloadDatas(gameId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commontitle_ivBack:
                setBackIntent();
                break;
            case R.id.packagedetail_tvGet:
                // The last argument is the position returned to OnGetPackageResult, which is
                // ignored there.
                gameDetailModel.getPackegMethod(activity, giftId, 0);
                break;
            case R.id.packagedetail_tvCopy:
                AllUtils.copyMethod(activity, giftCode);
                AllUtils.toastUtils(activity, getResources().getString(R.string.packagedetail_copy2));
                break;
        }
    }

    @Override
    public void onDownloadPackageDetailResult(PackegEntity entity) {
        packegEntity = entity;
        giftCode = entity.getGift_receive_code();
        handler.sendEmptyMessage(YUtils.HANDLE_1001);
    }

    @Override
    public void onGamedetailDownloadReult(GameEntity gameEntity, List<String> imgList) {
        myGameEntity = gameEntity;
        handler.sendEmptyMessage(YUtils.HANDLE_1002);
    }

    @Override
    public void OnGetPackageResult(boolean result, String code, int position) {
        // Only a successful claim updates the code and shows the dialog. On failure nothing
        // changes.
        if (result) {
            giftCode = code;
            handler.sendEmptyMessage(YUtils.HANDLE_1000);
        }
    }

    private void initDownloadTask() {
        // The state starts at 8 and stays there unless an installed package or a saved download is
        // found.
        packageDetailView.setStates(8);
        if (AllUtils.checkNullMethod(myGameEntity.getGame_apk_url())) {
            if (AllUtils.checkPackage(activity, myGameEntity.getApk_pck_name())) {
                packageDetailView.setStates(5);
            } else {
                // Saved progress is looked up by the APK url. If there is none, the state stays 8
                // and task is not changed.
                Progress progress = DownloadManager.getInstance().get(myGameEntity.getGame_apk_url());
                if (progress != null) {
                    String tag = getCreateTag(progress.tag);
                    // The restored task gets this screen's listener and a logging listener, and
                    // the view is set from the saved progress right away.
                    task = OkDownload.restore(progress).register(new DesListener(tag)).register(new LogDownloadListener(activity));
                    refreshUi(progress);
                    if (!AllUtils.getFileIsExit(progress.filePath)) {//判断文件是否存在
                        // The saved record points to a file that getFileIsExit does not find, so
                        // the task is removed with true and the screen shows state 8 again.
                        task.remove(true);
                        task = null;
                        packageDetailView.setStates(8);
                    }
                }
            }
        }
    }

    //下载标识的方法
    private String getCreateTag(String str) {
        // Example: a tag of "abc" gives "PackageDetailActivity_abc". onDestroy rebuilds the tag
        // the same way to unregister the listener.
        return "PackageDetailActivity" + "_" + str;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so states reflect installs or downloads finished
        // elsewhere.
        initDownloadTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            String tag = getCreateTag(task.progress.tag);
            // Unregisters this screen's listener by tag so the task keeps no reference to the
            // finished activity.
            task.unRegister(tag);
        }
    }

    //下载监听
    private class DesListener extends DownloadListener {

        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            packageDetailView.setStates(2);
        }

        @Override
        public void onProgress(Progress progress) {
            // Each progress update goes through refreshUi, including the status switch, not only
            // the percent.
            refreshUi(progress);
        }

        @Override
        public void onFinish(File t, Progress progress) {
            // When the download finishes, installation starts from the downloaded file without a
            // further click.
            AllUtils.install(activity, progress.filePath);
        }

        @Override
        public void onRemove(Progress progress) {

        }

        @Override
        public void onError(Progress progress) {
            AllUtils.toastUtils(activity, "下载失败");
            if (task != null) {
                // After an error the task is removed and cleared, so the next resume click builds
                // a new task.
                task.remove();
                task = null;
            }
        }
    }

    //刷新
    private void refreshUi(Progress progress) {
        // The fraction runs from 0 to 1 and is shown as a percent: 0.42 becomes 42.
        packageDetailView.setProgress(progress.fraction * 100);
        LogUtils.HsgLog().i("progress.status3 = " + progress.status + ", pro=" + progress.fraction * 100);
        switch (progress.status) {
            case Progress.NONE:
                //判断文件是否存在
                if (AllUtils.getFileIsExit(progress.filePath) && progress.fraction < 1.0) {
                    packageDetailView.setStates(3);
                } else {
                    packageDetailView.setStates(8);
                }
                break;
            case Progress.LOADING:
                packageDetailView.setStates(2);
                break;
            case Progress.PAUSE:
                packageDetailView.setStates(3);//暂停
                break;
            case Progress.FINISH:
                // A finished download shows 5 when checkPackage finds the package and 4 otherwise.
                if (AllUtils.checkPackage(PackageDetailActivity.this, myGameEntity.getApk_pck_name())) {//安装成功
                    packageDetailView.setStates(5);
                } else {
                    packageDetailView.setStates(4);
                }
                break;
            case Progress.ERROR://下载重试
                packageDetailView.setStates(8);
                break;
            // Any other status changes only the progress value set above.
            default:
                break;
        }
    }

    @Override
    public void clickDownload() {
        String tag = getCreateTag(myGameEntity.getGame_apk_url());
        // Every download click gets a fresh task from DownloadModel, replacing any held task.
        task = downloadModel.getTask(myGameEntity);
        task.register(new DesListener(tag)).start();
    }

    @Override
    public void clickPause() {
        String tag = getCreateTag(myGameEntity.getGame_apk_url());
        // With no task, a pause click does nothing.
        if (task != null)
            task.register(new DesListener(tag)).pause();
    }

    @Override
    public void clickResume() {
        String tag = getCreateTag(myGameEntity.getGame_apk_url());
        if (task != null)
            task.register(new DesListener(tag)).start();
        else {
            task = downloadModel.getTask(myGameEntity);
            task.register(new DesListener(tag)).start();
        }
    }

    @Override
    public void clickFinish() {
        // Installs only when a task with progress is held, so after onError cleared the task the
        // click does nothing.
        if (task != null && task.progress != null) {
            AllUtils.install(activity, task.progress.filePath);
        }
    }

    @Override
    public void clickOpen() {
        AllUtils.openFile(activity, myGameEntity.getApk_pck_name());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the result and finishes the screen before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBackIntent();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result goes to the caller before finish: RESULT_OK with the claim flag and the original
     * row position. The same path runs for the title back button and the back key.
     */
    private void setBackIntent() {
        Intent intent = new Intent();
        intent.putExtra("intent_status", isGetPackage);
        intent.putExtra("intent_position", mPosition);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        AllUtils.LeftToRight(activity);
    }

}
