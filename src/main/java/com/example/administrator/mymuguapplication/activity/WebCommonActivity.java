/*
 * Shows one web page whose title and URL depend on the "intent_activity_name" extra. The cases are
 * message details (MESSAGE_DETAILS plus account and message id), the registration agreement, or a
 * title and path passed from MainActivity. The inner WebViewClient tracks each load with isError
 * and isSuccess and switches the view between loading, success and error states. Leaving through
 * the title back icon or the back key returns RESULT_OK with the clicked position and whether the
 * page loaded successfully.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.WebCommonView;

/**
 * WebCommonActivity - 通用的webview
 */
public class WebCommonActivity extends BaseActivity implements View.OnClickListener{

    private Activity activity;
    private WebCommonView webCommonView;//控件
    private String activityName;
    private String url;//访问的路由
    private String messageId;//消息id
    /**
     * Set only in the message-details case; every other case returns the default 0.
     */
    private int position;//点击的位置
    /**
     * Starts false and is returned to the caller as "intent_status". It becomes true on a finished
     * load without error and false again after a main-frame error.
     */
    private boolean isSuccess;//是否访问成功
    private boolean isError;//本次加载是否出错

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcommon);

        initAll();
    }

    /**
     * 初始化
     */
    private void initAll() {
        activity = this;
        webCommonView = (WebCommonView) findViewById(R.id.webcommon_rootview);
        webCommonView.initView();
        webCommonView.setOnClicklisteners(this);

        activityName = this.getIntent().getStringExtra("intent_activity_name");
        // checkNullMethod is checked before equals. If the extra is missing or matches no case,
        // url stays null and is still passed to setWebClicent.
        if (AllUtils.checkNullMethod(activityName) && activityName.equals("MessageCenterActivity")){//消息详情
            webCommonView.setTitle(R.string.message_details);
            messageId = this.getIntent().getStringExtra("intent_id");
            position = this.getIntent().getIntExtra("intent_position", 0);
            // Example: account "a" and message id "5" give MESSAGE_DETAILS +
            // "&account=a&message_id=5".
            url = UrlUtils.MESSAGE_DETAILS + "&account=" + SharedUtils.getUserName(activity) +
                    "&message_id=" + messageId;
        }else if (AllUtils.checkNullMethod(activityName) && activityName.equals("RegisterActivity")){//注册用户协议
            webCommonView.setTitle(R.string.register_agreement2);
            url = UrlUtils.AGREEMENT;
        }else if (AllUtils.checkNullMethod(activityName) && activityName.equals("MainActivity")){//首页
            String title = this.getIntent().getStringExtra("intent_name");
            webCommonView.setTitle(title);
            url = this.getIntent().getStringExtra("intent_path");//访问的路由
        }
        // This must follow the branches above, because it uses the url they chose.
        webCommonView.setWebClicent(url,new webViewClient());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commontitle_ivBack:
                setBackIntent();
                break;
        }
    }

    /**
     * 处理网页的加载状态
     */
    public class webViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset at the start of every load, so an error from an earlier page does not block
            // the success state of a new one.
            isError = false;
            webCommonView.setLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A load that reported an error keeps its error state, as the page still finishes
            // after the error callback.
            if (!isError) {
                isSuccess = true;
                webCommonView.setSuccessLoading();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps the default WebViewClient result (false), so links open inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is only called on API 23 and later. Only the page itself failing counts,
            // not one of its images or scripts.
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                isError = true;
                isSuccess = false;
                webCommonView.setErrorLoading();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is acted on only on ACTION_DOWN and is consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            setBackIntent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出此界面的处理事件
     */
    private void setBackIntent(){
        Intent intent = new Intent();
        // The caller receives the position it passed in along with the load status.
        intent.putExtra("intent_position",position);
        intent.putExtra("intent_status", isSuccess);
        LogUtils.HsgLog().i("intent = " + intent);
        // setResult is called before finish so the result is delivered, then the left-to-right
        // transition is applied.
        setResult(RESULT_OK, intent);
        finish();
        AllUtils.LeftToRight(activity);
    }
}
