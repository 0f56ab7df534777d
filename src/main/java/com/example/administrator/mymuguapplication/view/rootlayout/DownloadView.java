/*
 * Drives the download screen's header. It sets the shared title bar text, binds two tab labels
 * (download-manage and game-update) with an underline strip under each, and highlights the
 * selected tab. initView must run first. It casts the context to Activity, so the view has to be
 * created with an Activity context. One click listener serves both tab labels, and setSelected
 * then recolours the labels and swaps the strip backgrounds.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;

public class DownloadView extends LinearLayout {
    private LinearLayout downloadLayoutLine1;
    private TextView downloadTvDownloadManage;
    private TextView downloadTvGameUpdate;
    private LinearLayout downloadLayoutLine;
    private LinearLayout downloadLayoutContent;
    private LinearLayout downloadLayoutLine2;
    /**
     * Created in initView from the hosting Activity; only its title text and title visibility are
     * set here.
     */
    private CommonTitleManeger commonTitleManeger;
    private Context context;

    public DownloadView(Context context) {
        super(context);
        this.context = context;
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void initView() {
        // This cast throws ClassCastException if the view was inflated with a context that is not
        // an Activity, such as the application context.
        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setTvTitle(R.string.download_title);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        downloadTvDownloadManage= (TextView) findViewById(R.id.download_tvDownloadManage);
        downloadTvGameUpdate= (TextView) findViewById(R.id.download_tvGameUpdate);
        downloadLayoutLine= (LinearLayout) findViewById(R.id.download_layoutLine);
        downloadLayoutContent= (LinearLayout) findViewById(R.id.download_layoutContent);
        downloadLayoutLine1= (LinearLayout) findViewById(R.id.download_layoutLine1);
        downloadLayoutLine2= (LinearLayout) findViewById(R.id.download_layoutLine2);
    }

    /**
     * Both tab labels share one listener, so the handler must tell them apart by view id before
     * choosing which tab to pass to setSelected.
     */
    public void setOnClicklisteners(OnClickListener onClicklisteners) {
        downloadTvDownloadManage.setOnClickListener(onClicklisteners);
        downloadTvGameUpdate.setOnClickListener(onClicklisteners);
    }

    /**
     * Posting to the UI thread makes this callable from background threads. When already on the UI
     * thread, runOnUiThread runs the block at once. tab is 1 for the download-manage tab and 2 for
     * the game-update tab, and any other value leaves the tabs unchanged.
     */
    public void setSelected(final int tab) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The chosen tab gets font_blue3 text and the qiehuantiao image as its strip, and
                // the other tab gets font_black text and a plain gray2 strip. For example, tab 2
                // turns the game-update label blue and moves the image under it.
                switch (tab) {
                    case 1:
                        downloadTvDownloadManage.setTextColor(getResources().getColor(R.color.font_blue3));
                        downloadTvGameUpdate.setTextColor(getResources().getColor(R.color.font_black));
                        downloadLayoutLine1.setBackgroundResource(R.mipmap.qiehuantiao);
                        downloadLayoutLine2.setBackgroundResource(R.color.gray2);
                        break;
                    case 2:
                        downloadTvDownloadManage.setTextColor(getResources().getColor(R.color.font_black));
                        downloadTvGameUpdate.setTextColor(getResources().getColor(R.color.font_blue3));
                        downloadLayoutLine1.setBackgroundResource(R.color.gray2);
                        downloadLayoutLine2.setBackgroundResource(R.mipmap.qiehuantiao);
                        break;
                }
            }
        });
    }
}
