/*
 * Runs the home screen. onCreate starts a delete watcher on the APK download folder and builds the
 * view. It then asks MainModel for the home lists and UpdateModel for version data, attaches four
 * list adapters and registers a package-install receiver. Each list callback fills one of the
 * shared lists and posts a HANDLE_ code to the handler, which refreshes the matching adapter or
 * builds the ad or new-game pager on the main thread. File deletions, package installs and results
 * from child screens reuse the same codes to refresh lists, and the class also drives the
 * permission request, the update dialog and the double-back exit.
 */
package com.example.administrator.mymuguapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.AdViewPagerAdapter;
import com.example.administrator.mymuguapplication.adapter.NewGameViewpagerAdapter;
import com.example.administrator.mymuguapplication.adapter.NewHotOnlineAdapter2;
import com.example.administrator.mymuguapplication.adapter.RecommendStandAdapter;
import com.example.administrator.mymuguapplication.entity.AdEntity;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.fragment.NewGameFragment;
import com.example.administrator.mymuguapplication.listener.OnDialogCallback;
import com.example.administrator.mymuguapplication.model.MainModel;
import com.example.administrator.mymuguapplication.model.UpdateModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.DialogUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SDUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.MainView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainModel.onDownloadIndexResultLisntener, UpdateModel.OnUpdateListeners, AdViewPagerAdapter.OnPagerSelectClicklisteners, EasyPermissions.PermissionCallbacks {

    private Activity activity;
    private MainView mainView;
    private MainModel mainModel;
    private Intent intent;

    private List<AdEntity> adList; //广告轮播图的集合
    private List<AdEntity> bannerList1; //广告图片集合1
    private List<AdEntity> bannerList2; //广告图片集合2

    private AdViewPagerAdapter adViewPagerAdapter;

    private NewHotOnlineAdapter2 hotCommenAdapter;
    private RecommendStandAdapter recommendAdapter;

    private List<GameEntity> recommendList; //首页推荐列表
    private List<GameEntity> hotList;

    private List<GameEntity> areaList; //单机游戏
    private List<GameEntity> onlineList;

    private RecommendStandAdapter standCommenAdapter;
    private NewHotOnlineAdapter2 onlineCommenAdapter;

    /**
     * Rebuilt on every onNewgameResult. It holds zero, two or three pages of three games each.
     */
    private List<NewGameFragment> fragmentList;
    private NewGameViewpagerAdapter newGameViewpagerAdapter;




    private UpdateModel updateModel;

    private long lastBackPressTime;

    /**
     * Created with the activity on the main thread. Model, file-observer and receiver callbacks
     * post HANDLE_ codes here, so adapter and pager changes run on the UI thread. Codes 1000 to
     * 1003 each refresh one list adapter. 1004 and 1005 build the ad and new-game pagers from the
     * current lists, 1006 requests permissions and 1007 refreshes all new-game pages.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case YUtils.HANDLE_1000:
                    //更新适配器
                    recommendAdapter.updateNotifyTask();
                    break;
                case YUtils.HANDLE_1001:
                    hotCommenAdapter.updateNotifyTask();
                    break;
                case YUtils.HANDLE_1002:
                    standCommenAdapter.updateNotifyTask();
                    break;
                case YUtils.HANDLE_1003:
                    onlineCommenAdapter.updateNotifyTask();
                    break;
                case YUtils.HANDLE_1004:

                    // A new adapter is built on each ad result and replaces the pager's previous
                    // one. After an empty result, it is built from whatever adList already holds.
                    adViewPagerAdapter = new AdViewPagerAdapter(activity, adList);
                    adViewPagerAdapter.setOnPagerSelectClicklisteners(MainActivity.this);
                    mainView.setAdViewpagerAdapter(adViewPagerAdapter);
                    break;
                case YUtils.HANDLE_1005:

                    newGameViewpagerAdapter = new NewGameViewpagerAdapter(getSupportFragmentManager(), fragmentList);
                    mainView.setNewGameViewPagerAdapter(newGameViewpagerAdapter);
                    //设置缓存页数
                    mainView.setViewPagerOffscreenPageLimit(3);
                    break;
                case YUtils.HANDLE_1006:
                    //申请权限
                    EasyPermissions.requestPermissions(
                            activity,
                            "应用需要获取手机存储和电话权限才能继续使用",
                            R.string.permission_allow,
                            R.string.permission_refuse,
                            0,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

                    break;
                case YUtils.HANDLE_1007:
                    //用于更新整个适配器（刷新全部页面）
                    if (newGameViewpagerAdapter != null) {
                        newGameViewpagerAdapter.updateAdapter();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    private MyInstallReceiver myInstallReceiver;
    private IntentFilter intentFilter;

    private SDCardFileObserver mFileObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //开始监听SD卡文件删除
        registerFileListener();

        initAll();
        // setAdapter must follow initAll, which creates the lists the adapters wrap. The adapters
        // are given those same list objects, and the callbacks later change them with clear and
        // addAll.
        setAdapter();
        registerBrocastReceiver();

    }

    private void initAll() {
        activity = this;
        mainView = findViewById(R.id.main_rootView);

        adList = new ArrayList<>();
        bannerList1 = new ArrayList<>();
        bannerList2 = new ArrayList<>();
        recommendList = new ArrayList<>();
        hotList = new ArrayList<>();
        areaList = new ArrayList<>();
        onlineList = new ArrayList<>();


        mainView.initView();
        mainView.setOnClisteners(this);

        //准备数据源
        mainModel = new MainModel(activity);
        mainModel.setOnDownloadResultLisntener(this);
        mainModel.downloadDatas(mainView.getLoadingLayout());

        //执行应用更新
        updateModel = new UpdateModel(activity);
        updateModel.setOnUpdateListeners(this);
        updateModel.downloadDatas();


        // Delayed one second. HANDLE_1006 shows the rationale and asks for storage and phone-state
        // permissions; the answer arrives in onPermissionsGranted or onPermissionsDenied.
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_1006,1000);


        /**
         * 打包信息
         */
        LogUtils.HsgLog().i("打包信息 = " + new AllUtils().getProperties());
    }

    private void setAdapter() {
        recommendAdapter = new RecommendStandAdapter(activity, recommendList , YUtils.TYPE_RECOMMEND) ;
        mainView.setRecormmendAdapter(recommendAdapter);

        hotCommenAdapter = new NewHotOnlineAdapter2(activity, hotList);
        hotCommenAdapter.setType(YUtils.TYPE_HOT);
        mainView.setHotgameAdapter(hotCommenAdapter);

        standCommenAdapter = new RecommendStandAdapter(activity, areaList,YUtils.TYPE_STAND);
        mainView.setStandaloneAdapter(standCommenAdapter);

        onlineCommenAdapter = new NewHotOnlineAdapter2(activity, onlineList);
        onlineCommenAdapter.setType(YUtils.TYPE_ONLINE);
        mainView.setOnlineAdapter(onlineCommenAdapter);
    }

    /**
     * 注册广播接收者
     */
    private void registerBrocastReceiver() {
        myInstallReceiver = new MyInstallReceiver();

        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        // The receiver is unregistered in onDestroy.
        intentFilter.addDataScheme("package");
        registerReceiver(myInstallReceiver,intentFilter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_ivMy:
                // Logged-in users go to the person center and others go to login. Both paths use
                // the left-to-right transition, unlike the other buttons here.
                if (SharedUtils.getIsLogin(activity)) {
                    intent = new Intent(activity, PersonCenterActivity.class);

                } else {
                    //前往登录界面
                    intent = new Intent(activity, LoginActivity.class);

                }
                startActivity(intent);
                AllUtils.LeftToRight(activity);

                break;
            case R.id.main_layoutSearch:
                //跳转到搜索页面
                intent = new Intent(activity,SearchActivity.class);
                startActivity(intent);
                AllUtils.rightToLeft(activity);
                break;
            case R.id.main_ivDownload:
                intent = new Intent(activity, DownloadActivity.class);
                startActivity(intent);
                AllUtils.rightToLeft(activity);
                break;
            case R.id.main_ivBanner1:
                //跳转到广告专题页面
                AllUtils.setSelectIntent(activity,bannerList1,0);
                break;
            case R.id.main_tvStandaloneAll:
                //去介绍页面
                intent = new Intent(activity,AllGameListActivity.class);
                intent.putExtra("intent_name", "单机游戏");
                // The type extra is passed as a string: "1" for the standalone list and "2" for
                // the online list.
                intent.putExtra("intent_type", "1");
                startActivity(intent);
                AllUtils.rightToLeft(activity);


                break;
            case R.id.main_ivBanner2:
                AllUtils.setSelectIntent(activity,bannerList2,0);
                break;
            case R.id.main_tvOnlineAll:

                intent = new Intent(activity,AllGameListActivity.class);
                intent.putExtra("intent_name", "网游天地");
                intent.putExtra("intent_type", "2");
                startActivity(intent);
                AllUtils.rightToLeft(activity);

                break;
        }
    }

    /**
     * 广告点击跳转到专题页面
     * @param position
     */
    @Override
    public void onPagerSelectClick(int position) {
        // position indexes adList, the same list the pager adapter was built from in HANDLE_1004.
        AllUtils.setSelectIntent(activity,adList,position);
    }

    /**
     * 根据网络请求回来的数据，更新数据源并更新UI
     *
     * @param list
     */
    @Override
    public void onAdResult(List<AdEntity> list) {
        LogUtils.HsgLog().i("广告轮播图list = " + list);
        // A null or empty result keeps the previous entries, but the handler code is still sent.
        // The same pattern holds for the recommend, hot, area and online callbacks below.
        if (list != null && list.size() != 0) {
            adList.clear();
            adList.addAll(list);

        }
        handler.sendEmptyMessage(YUtils.HANDLE_1004);

    }

    @Override
    public void onRecommnedResult(List<GameEntity> list) {
        if (list != null && list.size() != 0) {
            recommendList.clear();
            recommendList.addAll(list);
        }
        handler.sendEmptyMessage(YUtils.HANDLE_1000);

    }

    @Override
    public void onNewgameResult(List<GameEntity> list) {

        // Splits the first nine games into pages of three. Example: 7 games fill indices 0-2 and
        // 3-5, the seventh game is dropped and two fragments are made; 5 or fewer games make no
        // pages. The loops fill each page list after its fragment has been created with it.
        fragmentList = new ArrayList<>();
        List<GameEntity> firstPageList = new ArrayList<>();
        List<GameEntity> secondPageList = new ArrayList<>();
        List<GameEntity> thirdPageList = new ArrayList<>();

        if (list != null && list.size() != 0) {
            if (list.size() >= 9) {
                fragmentList.add(NewGameFragment.getIntance(firstPageList));
                fragmentList.add(NewGameFragment.getIntance(secondPageList));
                fragmentList.add(NewGameFragment.getIntance(thirdPageList));
                for (int i = 0; i < 3; i++) {
                    firstPageList.add(list.get(i));
                }
                for (int i = 3; i < 6; i++) {
                    secondPageList.add(list.get(i));
                }
                for (int i = 6; i < 9; i++) {
                    thirdPageList.add(list.get(i));
                }

            } else if (list.size() >= 6) {
                fragmentList.add(NewGameFragment.getIntance(firstPageList));
                fragmentList.add(NewGameFragment.getIntance(secondPageList));
                for (int i = 0; i < 3; i++) {
                    firstPageList.add(list.get(i));
                }
                for (int i = 3; i < 6; i++) {
                    secondPageList.add(list.get(i));
                }
            }

        }

        LogUtils.HsgLog().i("firstPageList：" +firstPageList);


        // Sent even when no pages were made, so the pager then gets an adapter over an empty
        // fragment list.
        handler.sendEmptyMessage(YUtils.HANDLE_1005);
    }

    @Override
    public void onHotgameResult(List<GameEntity> list) {
        if (list != null && list.size() != 0) {
            hotList.clear();
            hotList.addAll(list);

        }
        handler.sendEmptyMessage(YUtils.HANDLE_1001);

    }

    @Override
    public void onAreagameResult(List<GameEntity> list) {
        if (list != null && list.size() != 0) {
            areaList.clear();
            areaList.addAll(list);

        }
        handler.sendEmptyMessage(YUtils.HANDLE_1002);

    }

    @Override
    public void onOnlinegameResult(List<GameEntity> list) {
        if (list != null && list.size() != 0) {
            onlineList.clear();
            onlineList.addAll(list);
        }
        handler.sendEmptyMessage(YUtils.HANDLE_1003);

    }

    @Override
    public void onRecommendBgResult(List<AdEntity> list) {
        if (list != null && list.size() != 0) {
            // Only the first entry's image becomes the recommend section background. This callback
            // and the two banner callbacks set images on mainView directly rather than through the
            // handler.
            mainView.setLayoutRecommendBg(list.get(0).getImage_url());
        }

    }

    @Override
    public void onBanner1Result(List<AdEntity> list) {
        if (list != null && list.size() != 0) {
            bannerList1.clear(); //防止因网络请求回调重复添加数据
            bannerList1.addAll(list);
            mainView.setBanner1Bg(bannerList1.get(0).getImage_url());
        }

    }

    @Override
    public void onBanner2Result(List<AdEntity> list) {
        if (list != null && list.size() != 0) {
            bannerList2.clear();
            bannerList2.addAll(list);
            mainView.setBanner2Bg(bannerList2.get(0).getImage_url());
        }

    }

    /**
     * 执行应用更新
     * @param versionCode 在线版本号
     * @param isMustUpdate 是否强制更新
     * @param updateInfo 更新文案
     * @param updateUrl  更新地址
     */
    @Override
    public void onUpdateResult(String versionCode, String isMustUpdate, String updateInfo, String updateUrl) {
        // The dialog appears only when the server version is a non-empty integer above the local
        // version code and isMustUpdate is non-empty. Example: server "12", local 11 and
        // isMustUpdate equal to YUtils.UPDATE_MUST give a forced dialog. Server "11", or a
        // non-numeric version, gives no dialog.
        if (AllUtils.checkNullMethod(versionCode)) {

            if (AllUtils.isInteger(versionCode)) {
                int versionCode_int = Integer.valueOf(versionCode);
                int localVersionCode = AllUtils.getAppVersionCode(activity);
                if (versionCode_int > localVersionCode) {

                    if (AllUtils.checkNullMethod(isMustUpdate)) {
                        if (isMustUpdate.equals(YUtils.UPDATE_MUST)) {
                            //强制更新
                            updateMethod(true, updateInfo , updateUrl);
                        } else {
                            //普通更新
                            updateMethod(false, updateInfo , updateUrl);
                        }
                    }
                }
            }

        }

    }

    /**
     * 弹框更新新版本
     * @param isMust 是否强制更新
     * @param updateInfo  更新文案
     * @param updateUrl   更新地址
     */
    public void updateMethod(boolean isMust, String updateInfo , final String updateUrl) {
        // Dialogs must be shown on the main thread, hence runOnUiThread. Confirming passes
        // updateUrl to UpdateModel.downloadApk.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showCommonDialog(activity, "更新", updateInfo, "更新", isMust, new OnDialogCallback() {
                    @Override
                    public void onConfirmResult(String etString) {
                        updateModel.downloadApk(updateUrl);
                    }
                });
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // lastBackPressTime starts at 0, so the first back press always shows the toast. A second press
        // within 2000 ms sends the exit broadcast. Every press resets the timestamp, so presses
        // more than 2 s apart never exit. Back is consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            //两次点击退出程序
            if ( (System.currentTimeMillis()-lastBackPressTime)>2000) {
                AllUtils.toastUtils(activity, getResources().getString(R.string.main_exit));
            } else {
                //发送退出广播
                Intent intent = new Intent();
                intent.setAction(YUtils.BROADCAST_EXIT);
                // Sent with YUtils.PERMISSION_EXIT, so only receivers that hold that permission
                // get the exit broadcast.
                sendBroadcast(intent, YUtils.PERMISSION_EXIT);
            }
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate acquired: the adapter registrations, the update model, the
        // package receiver and the file observer. A receiver still registered when the activity is
        // destroyed is reported by Android as leaked.
        super.onDestroy();
        adapterUnRegister();
        updateModel.unRegister();
        unregisterReceiver(myInstallReceiver);

        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }
    }

    public void adapterUnRegister() {
        recommendAdapter.unRegister();
        standCommenAdapter.unRegister();
        hotCommenAdapter.unRegister();
        onlineCommenAdapter.unRegister();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void registerFileListener() {
        // The null check keeps a single observer. The mask limits it to DELETE events in
        // SDUtils.APK_DOWNLOAD_PATH.
        if (mFileObserver == null) {
            mFileObserver = new SDCardFileObserver(SDUtils.APK_DOWNLOAD_PATH, FileObserver.DELETE);
            mFileObserver.startWatching();
            LogUtils.HsgLog().i("开始监听");
        }

    }

    /**
     * 发送通知刷新界面
     */
    public void sendHandleUpdateAdapter() {

        // Only posts messages, so the observer and receiver callbacks can call it from their own
        // threads. It refreshes all four list adapters and then the new-game pages.
        handler.sendEmptyMessage(YUtils.HANDLE_1000);
        handler.sendEmptyMessage(YUtils.HANDLE_1001);
        handler.sendEmptyMessage(YUtils.HANDLE_1002);
        handler.sendEmptyMessage(YUtils.HANDLE_1003);
        handler.sendEmptyMessage(YUtils.HANDLE_1007);


    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The toast shows only when the stored flag was false, so repeat grants stay silent. The
        // flag is then set to true.
        if (!SharedUtils.getPermission(activity)) {
            AllUtils.toastUtils(activity , "已获取权限");
        }
        SharedUtils.setHasPermission(activity, true);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.HsgLog().i("perms = " + Manifest.permission.WRITE_EXTERNAL_STORAGE + perms);

        StringBuffer sb = new StringBuffer();
        for (String str : perms) {
            sb.append(str);
            sb.append("\n");

            //如果拒绝权限，将相关的存储在share中标记
            if (str.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SharedUtils.setHasPermission(activity, false);
            }
        }


        sb.replace(sb.length() - 2 , sb.length(),"");
        // After a permanent denial the system dialog will not appear again, so
        // DialogUtils.showGetPermission is shown instead of asking once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this , perms)) {
            //已拒绝权限，并不再询问
            AllUtils.toastUtils(activity, "已拒绝权限，并不再询问");
            DialogUtils.showGetPermission(activity);
        }else {
            AllUtils.toastUtils(activity, "已拒绝权限");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.HsgLog().i("requestCode = " + requestCode + ",  resultCode = " + resultCode + ", data = " + data);
        // Request codes not listed are ignored. Each listed code posts exactly one refresh code to
        // the handler.
        switch (requestCode) {
            case YUtils.REQUEST_CODE_3000: //更新推荐游戏
                handler.sendEmptyMessage(YUtils.HANDLE_1000);
                break;
            case YUtils.REQUEST_CODE_3001: //更新单机游戏
                handler.sendEmptyMessage(YUtils.HANDLE_1002);
                break;
            case YUtils.REQUEST_CODE_3002: //更新热门游戏
                handler.sendEmptyMessage(YUtils.HANDLE_1001);
                break;
            case YUtils.REQUEST_CODE_3003: //更新网游
                handler.sendEmptyMessage(YUtils.HANDLE_1003);
                break;

            case YUtils.REQUEST_CODE_3004:
                handler.sendEmptyMessage(YUtils.HANDLE_1007);
                break;
        }

    }

    /**
     * FileObserver delivers onEvent on its own background thread, which is why this class
     * refreshes only through sendHandleUpdateAdapter.
     */
    class SDCardFileObserver extends FileObserver {
        public SDCardFileObserver(String path , int mask) {
            super(path,mask);
        }

        @Override
        public void onEvent(int i, String s) {
            LogUtils.HsgLog().i("文件被删除0：s = " + s + ", i=" + i);

            switch (i) {
                // The mask is already DELETE only, and this switch filters again, so any other
                // event code is just logged.
                case FileObserver.DELETE:
                    LogUtils.HsgLog().i("文件被删除：s = " + s + ", i=" + i);
                    sendHandleUpdateAdapter();
                    break;

            }
        }
    }


    /**
     * 广播接收者
     */
    public class MyInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The data string has the form package:<name>, and substring(8) drops the
            // eight-character "package:" prefix.
            String packageName = intent.getDataString().substring(8);
            // Only installs trigger a refresh; removals are received but do nothing.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)){
                //安装
                sendHandleUpdateAdapter();

            }else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)){
                //卸载
            }
        }
    }

}
