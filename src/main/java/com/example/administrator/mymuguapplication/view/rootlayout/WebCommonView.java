/*
 * Root layout for generic web screens: a title bar, plus a WebView inside a LoadingLayout.
 * initView sets up the title bar through CommonTitleManeger and finds both views; every other
 * method depends on it having run. Callers then set the title and back listener and pass their own
 * WebViewClient with the URL. The three status methods only switch what the LoadingLayout shows,
 * so the caller decides when each one applies.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.weavey.loading.lib.LoadingLayout;

/**
 * 通用网页界面的根布局：标题栏 + loadingLayout里的webview。initView要最先调用，context必须是Activity
 */
public class WebCommonView extends LinearLayout {
    private Context context;
    private CommonTitleManeger commonTitleManeger;
    private LoadingLayout loadingLayout;
    private WebView webView;

    public WebCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initView() {
        // Inflating this view with a context that is not an Activity makes this cast throw
        // ClassCastException.
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitleVisible(VISIBLE);
        // The LoadingLayout switches between its loading, success and error views, and the WebView
        // is one of its children.
        loadingLayout = (LoadingLayout) findViewById(R.id.webcommon_loadinglayout);
        webView = (WebView) findViewById(R.id.webcommon_webview);
    }

    /**
     * 标题栏返回键的点击事件
     */
    public void setOnClicklisteners(OnClickListener onClickListener) {
        commonTitleManeger.setIvBackOnClicklistener(onClickListener);
    }

    public void setTitle(int resId) {
        commonTitleManeger.setTvTitle(resId);
    }

    public void setTitle(String title) {
        commonTitleManeger.setTvTitle(title);
    }

    /**
     * 设置webview并加载url
     */
    public void setWebClicent(String url, WebViewClient webViewClient) {
        webView.getSettings().setJavaScriptEnabled(true);
        // The caller's client replaces any earlier client, so page-start and error handling live
        // in the caller.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    public void setLoading() {
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    public void setSuccessLoading() {
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    public void setErrorLoading() {
        loadingLayout.setStatus(LoadingLayout.Error);
    }
}
