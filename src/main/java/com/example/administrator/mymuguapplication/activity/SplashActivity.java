/*
 * Shows a full-screen splash image for 3 seconds, then opens MainActivity and finishes. Meanwhile
 * it asks SplashModel for the current splash image path and logs in silently through LoginModel
 * with the stored username and password. It also loads the previously saved splash image with
 * Glide. If the model reports a path that differs from the saved one, the new path is saved and
 * shown through the handler and DownloadImage. The timer does not wait for either request.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.model.LoginModel;
import com.example.administrator.mymuguapplication.model.SplashModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.StatusBarUtil;
import com.example.administrator.mymuguapplication.utils.YUtils;

/**
 * SplashActivity - 启动页
 */
public class SplashActivity extends Activity implements LoginModel.OnLoginResultListener,
        SplashModel.OnGetSplashResultListener {

    private Activity activity;
    private Intent intent;
    private ImageView imageView;
    private LinearLayout view;
    /**
     * The address currently shown. It starts as domain plus saved path, and a newer server result
     * replaces it.
     */
    private String path;

    private LoginModel loginModel;//登录数据层
    /**
     * The path saved by an earlier launch, which onGetSplashResult compares against.
     */
    private String localPath;//本地保存的路径
    private SplashModel splashModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createView must come first, because initAll loads into imageView and uses activity, both
        // of which are set there.
        createView();
        initAll();
    }

    /**
     * 创建布局
     */
    private void createView() {
        activity = this;
        view = new LinearLayout(activity);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        imageView.setImageResource(R.mipmap.splash);
        view.addView(imageView);
        setContentView(view);

        // The 3-second switch is unconditional. Login or splash results that arrive later reach an
        // activity that has already finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        },3000);
    }

    /**
     * 初始化
     */
    private void initAll() {
        StatusBarUtil.transparencyBar(activity,true);//设置状态栏透明

        splashModel = new SplashModel(activity);
        splashModel.setOnGetSplashResultListener(this);
        splashModel.getSplshDatas();

        loginModel = new LoginModel(activity);
        loginModel.setOnLoginResultListener(this);

        String username = SharedUtils.getUserName(activity);
        String password = SharedUtils.getPassword(activity);
        // A silent login is attempted only when both a username and a password are stored.
        if (AllUtils.checkNullMethod(username) &&
                AllUtils.checkNullMethod(password)){
            loginModel.loginMethod(username,password,false,false);
        }
        localPath = SharedUtils.getSplashPath(activity);
        if (AllUtils.checkNullMethod(localPath)){
            // The saved value is prefixed with UrlUtils.DOMAIN_NAME to build the Glide load
            // address. The bundled R.mipmap.splash stays visible until that image arrives.
            path = UrlUtils.DOMAIN_NAME + localPath;
            Glide.with(activity).load(path).into(imageView);
        }
    }

    /**
     * 跳首页
     */
    public void startMainActivity() {
        // The transition in AllUtils.rightToLeft is applied after finish.
        intent = new Intent(activity,MainActivity.class);
        startActivity(intent);
        finish();
        AllUtils.rightToLeft(activity);
    }

    /**************************************Login******************************************************/

    @Override
    public void onLoginResult(String userId) {

    }

    /*************************************获取启动页信息***********************************************/

    @Override
    public void onGetSplashResult(String result) {
        if (AllUtils.checkNullMethod(result)){
            // A result equal to the saved path does nothing, because that image was already loaded
            // at startup.
            if (!result.equals(localPath)){
                path = result;
                SharedUtils.setSplashPath(activity,result);
                // The new path is saved for the next launch. Display goes through the handler's
                // HANDLE_1000 case.
                handler.sendEmptyMessage(YUtils.HANDLE_1000);
            }
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case YUtils.HANDLE_1000:
                    // R.mipmap.splash is passed as the fallback image for the download.
                    DownloadImage.displayImg(activity,path,imageView,R.mipmap.splash,false);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
        }
        // super.onKeyDown is never called, so Activity's default key handling, including back, is
        // skipped in this method.
        return false;
    }
}
