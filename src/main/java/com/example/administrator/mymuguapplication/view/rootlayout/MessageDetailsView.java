/*
 * Root layout for a message screen. initView sets up the title bar through CommonTitleManeger with
 * the back icon and the message-details title, and finds the WebView. setWebViewSetting then turns
 * on JavaScript and loads the page inside that WebView. Both rely on initView having run first.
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

/**
 * 消息详情的根布局：标题栏 + webview。initView要最先调用，context必须是Activity
 */
public class MessageDetailsView extends LinearLayout {
    private Context context;
    private CommonTitleManeger commonTitleManeger;
    private WebView webView;

    public MessageDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initView() {
        // Inflating this view with a context that is not an Activity makes this cast throw
        // ClassCastException.
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.message_details);
        commonTitleManeger.setTvTitleVisible(VISIBLE);
        webView = (WebView) findViewById(R.id.message_details_webview);
    }

    /**
     * 设置webview并加载url；url为null时WebView什么都不加载
     */
    public void setWebViewSetting(Activity activity, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
