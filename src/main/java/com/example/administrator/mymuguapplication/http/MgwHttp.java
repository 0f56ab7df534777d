/*
 * Sends POST requests through OkHttp and reports to a MgwOnResponse callback, optionally showing a
 * ProgressDialog or driving a LoadingLayout's status. Each postConnect overload stores the body,
 * url and callback in fields and calls preConnect, which either reports the missing network at
 * once or shows progress and enqueues the call. The response body goes to
 * ParsingUtils.checkBackDatas, whose dataRight and dataError branches dismiss progress, set the
 * layout status and call onSuccess or onFail. Because request state lives in fields, one instance
 * tracks one request at a time, and a later postConnect replaces what a reload would resend.
 */
package com.example.administrator.mymuguapplication.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.listener.OnCheckBackDatasListener;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.view.baseview.ProgressDialog;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp请求封装类
 */

public class MgwHttp {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");  // mediatype
    private Context context;
    private MgwOnResponse mgwOnResponse;
    private ProgressDialog progressDialog;
    private String url;
    private RequestBody requestBody;
    private LoadingLayout loadingLayout;
    /**
     * Only the dialog overload of postConnect writes this flag; the LoadingLayout overload keeps
     * the previous value, which is false on a new instance.
     */
    private boolean isShowProgessDialog = false;//是不是显示轮训的dialog，默认false
    private boolean isShowToast = true;//是否提示后台toast 默认true
    /**
     * 标记是显示loadingLayout的哪种状态
     */
    private static final int HANDCODE_1000 = 1000;
    private static final int HANDCODE_1001 = 1001;
    private static final int HANDCODE_1002 = 1002;
    private static final int HANDCODE_1003 = 1003;
    private static final int HANDCODE_1004 = 1004;
    /**
     * Status changes are posted here rather than set directly because OkHttp runs enqueue
     * callbacks on its own worker threads; this handler, created without a Looper argument,
     * applies them on the thread that built the MgwHttp. Each code maps to one LoadingLayout
     * status.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDCODE_1000:
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    break;
                case HANDCODE_1001:
                    loadingLayout.setStatus(LoadingLayout.Loading);
                    break;
                case HANDCODE_1002:
                    loadingLayout.setStatus(LoadingLayout.Error);
                    break;
                case HANDCODE_1003:
                    loadingLayout.setStatus(LoadingLayout.Success);
                    break;
                case HANDCODE_1004:
                    loadingLayout.setStatus(LoadingLayout.No_Network);
                    break;
            }
        }
    };

    /**
     * 是否提示后台toast 默认true
     *
     * @param isShowToast
     */
    public void setShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    /**
     * context is later cast to Activity for toasts, so it must be an Activity.
     */
    public MgwHttp(Context context) {
        this.context = context;
        //提示框
        progressDialog = new ProgressDialog(context);
    }
    public void postConnect(RequestBody requestBody,String url,boolean isShowProgessDialog, MgwOnResponse mgwOnResponse){
        this.requestBody=requestBody;
        this.url=url;
        this.mgwOnResponse = mgwOnResponse;
        this.isShowProgessDialog=isShowProgessDialog;
        preConnect();
    }
    /**
     * Unlike the dialog overload, this one installs a reload listener before connecting, so
     * tapping reload on the layout repeats preConnect with the same stored body and url.
     */
    public void postConnect(RequestBody requestBody,String url, LoadingLayout loadingLayout, MgwOnResponse mgwOnResponse) {
        this.requestBody=requestBody;
        this.url=url;
        this.mgwOnResponse = mgwOnResponse;
        this.loadingLayout = loadingLayout;
        showReloadingLayout();
        preConnect();
    }
    private void preConnect() {
        //判断是否有网络
        if (!NetUtil.isNetAvailable(context)) {
            AllUtils.toastUtils((Activity) context, context.getResources().getString(R.string.loading_nonet), isShowToast);
            mgwOnResponse.onFail(context.getResources().getString(R.string.loading_nonet));
            no_networkLoadingLayout();
        } else {
            showProgress();
            showLoadingLayout();
            requestMethod();
        }
    }


    /**
     * 请求的主要方法
     */
    private void requestMethod() {

                // A new client with 10-second connect, read and write timeouts is built for every
                // request.
                OkHttpClient okHttpClient = getOkHttpClient();
                //获得Request实例
                final Request request = new Request.Builder()
                        .url(url)//地址
                        .post(requestBody)//添加请求体
                        .build();
                //new call
                Call call = okHttpClient.newCall(request);
                //请求加入调度
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        LogUtils.HsgLog().i("onFailure：" + call.toString());
                        LogUtils.HsgLog().i("IOException：" + e.toString());
                        dismissProgress();
                        errorLoadingLayout();
                        // onFail receives the call's string form, not the exception message, which
                        // is only logged.
                        mgwOnResponse.onFail(call.toString());
                        AllUtils.toastUtils((Activity) context, "服务器访问失败", isShowToast);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The HTTP status is not checked, so any response body, including one sent
                        // with an error code, goes to checkBackDatas, which decides between
                        // success and failure.
                        final String result = response.body().string();
                        successDetail(result);
                    }
                });
    }
    /**
     * 创建设置了超时时间的OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        //定制OkHttp
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient
                .Builder().connectTimeout(10, TimeUnit.SECONDS)//连接超时
                .readTimeout(10, TimeUnit.SECONDS)//读取超时
                .writeTimeout(10, TimeUnit.SECONDS);//写超时
        return httpClientBuilder.build();
    }

    /**
     * 成功时候的解析
     *
     * @param result 成功的默认字符串
     */
    private void successDetail(String result) {
        LogUtils.HsgLog().i("onResponse：" + result);
        ParsingUtils.checkBackDatas(result, new OnCheckBackDatasListener() {
            @Override
            public void dataRight(String result) {
                dismissProgress();
                successLoadingLayout();
                mgwOnResponse.onSuccess(result);
            }

            @Override
            public void dataError(String error) {
                dismissProgress();
                errorLoadingLayout();
                AllUtils.toastUtils((Activity) context, error, isShowToast);
                mgwOnResponse.onFail(error);
            }
        });
    }

    //------进度框有关的方法----------------
    public void showProgress() {
        // The isShowing check skips show when the dialog is already visible, as when preConnect
        // runs again on reload.
        if (isShowProgessDialog&&progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    public void dismissProgress() {
        if (isShowProgessDialog&&progressDialog != null)
            progressDialog.dismiss();
    }

    //----------加载有关的方法 和 状态 的显示---------------------


    public void showLoadingLayout() {
        if (loadingLayout != null)
            handler.sendEmptyMessage(HANDCODE_1001);
    }
    public void showReloadingLayout(){
        if (loadingLayout != null)
            loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    // This re-runs from the network check, so a reload without a network ends in
                    // the no-network status again.
                    preConnect();
                }
            });
    }

    public void errorLoadingLayout() {
        if (loadingLayout != null)
            handler.sendEmptyMessage(HANDCODE_1002);
    }

    public void successLoadingLayout() {
        if (loadingLayout != null)
            handler.sendEmptyMessage(HANDCODE_1003);
    }

    public void no_networkLoadingLayout() {
        if (loadingLayout != null)
            handler.sendEmptyMessage(HANDCODE_1004);
    }
}
