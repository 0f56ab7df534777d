/*
 * Drives the game detail screen. It sets up a shared title bar with download and search shortcuts
 * and binds the header, stats and tab views from an inflated layout. It also wraps a
 * DownloadProgressButton whose state, progress and label are set from outside. initView must run
 * first, after the layout is inflated, because every other method that touches a view uses fields
 * it assigns. setDatas and setProgress post their work to the UI thread through the given
 * Activity. setStates, getStates and setPBText touch the button directly, so they expect to be
 * called on the UI thread.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.DownloadActivity;
import com.example.administrator.mymuguapplication.activity.SearchActivity;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.baseview.DownloadProgressButton;

public class GameDetailView extends LinearLayout {
    private CommonTitleManeger commonTitleManeger;

    private ImageView gamedetailIvHead;
    private TextView gamedetailTvName;
    private TextView gamedetailTvType;
    private TextView gamedetailTvSize;
    private TextView gamedetailTvCount;
    private TextView gamedetailTvIntroduce;
    private TextView gamedetailTvPacage;
    private LinearLayout gamedetailLayoutContent;
    private DownloadProgressButton gamedetailTvDownload;
    private String TAG = "GameDetailView";

    /**
     * Saved from whichever constructor ran and cast to Activity in initView and in both shortcut
     * click handlers, so the view must be created with an Activity context or those casts throw
     * ClassCastException.
     */
    private Context context;

    public GameDetailView(Context context) {
        super(context);
        this.context = context;
    }

    public GameDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GameDetailView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView() {
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setTvTitle(R.string.gamedetail_title);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        commonTitleManeger.setIv1Background(R.mipmap.xiazai);
        commonTitleManeger.setIv1Visibile(View.VISIBLE);
        commonTitleManeger.setIv2Background(R.mipmap.sousuo);
        commonTitleManeger.setIv2Visibile(View.VISIBLE);
        commonTitleManeger.setIv1OnClicklistener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Both shortcut buttons start their target screen with this view's context, then
                // call AllUtils.rightToLeft on the same Activity once startActivity has returned.
                Intent intent=new Intent(context, DownloadActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft((Activity) context);
            }
        });
        commonTitleManeger.setIv2OnClicklistener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft((Activity) context);
            }
        });


        gamedetailIvHead = (ImageView) findViewById(R.id.gamedetail_ivHead);
        gamedetailTvName = (TextView) findViewById(R.id.gamedetail_tvName);
        gamedetailTvType = (TextView) findViewById(R.id.gamedetail_tvType);
        gamedetailTvSize = (TextView) findViewById(R.id.gamedetail_tvSize);
        gamedetailTvCount = (TextView) findViewById(R.id.gamedetail_tvCount);
        gamedetailTvIntroduce = (TextView) findViewById(R.id.gamedetail_tvIntroduce);
        gamedetailTvPacage = (TextView) findViewById(R.id.gamedetail_tvPacage);
        gamedetailLayoutContent = (LinearLayout) findViewById(R.id.gamedetail_layoutContent);
        gamedetailTvDownload = (DownloadProgressButton) findViewById(R.id.gamedetail_tvDownload);
        // Gives the download button its starting state of 8 before any game data is bound;
        // setStates replaces it later.
        gamedetailTvDownload.setState(8);
    }

    /**
     * One listener receives clicks from both tabs and from the title-bar back icon, so it has to
     * tell them apart by view id, the same id that setSelectedBackground takes.
     */
    public void setOnClicklisterners(OnClickListener onClickListener) {

        gamedetailTvIntroduce.setOnClickListener(onClickListener);
        gamedetailTvPacage.setOnClickListener(onClickListener);
        commonTitleManeger.setIvBackOnClicklistener(onClickListener);
    }

    public void setOnDownLoadListener(OnDownLoadClickListener onDownLoadClickListener) {
        gamedetailTvDownload.setOnDownLoadClickListener(onDownLoadClickListener);
    }


    /**
     * Highlights the tab whose id is given and resets the other one. Passing
     * R.id.gamedetail_tvPacage gives the package tab white text on the qiehuan image and the
     * introduce tab blue text on a transparent background. Any other id matches no case and leaves
     * both tabs as they were.
     */
    public void setSelectedBackground(int id) {
        switch (id) {
            case R.id.gamedetail_tvIntroduce:

                gamedetailTvIntroduce.setTextColor(context.getResources().getColor(R.color.font_white));
                gamedetailTvIntroduce.setBackgroundResource(R.mipmap.qiehuan);

                gamedetailTvPacage.setTextColor(context.getResources().getColor(R.color.font_blue4));
                gamedetailTvPacage.setBackgroundResource(R.color.transparent);

                break;
            case R.id.gamedetail_tvPacage:
                gamedetailTvIntroduce.setTextColor(context.getResources().getColor(R.color.font_blue4));
                gamedetailTvIntroduce.setBackgroundResource(R.color.transparent);

                gamedetailTvPacage.setTextColor(context.getResources().getColor(R.color.font_white));
                gamedetailTvPacage.setBackgroundResource(R.mipmap.qiehuan);


                break;
        }
    }

    /**
     * Can be called from a background thread because every view update is posted with
     * runOnUiThread. The download button is made visible here, only once data has been bound.
     */
    public void setDatas(final Activity activity, final GameEntity gameEntity) {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                DownloadImage.displayRoundImg(activity, gameEntity.getIcon(), gamedetailIvHead, R.mipmap.default_gamehead, YUtils.ROUND_GAME_ICON);
                gamedetailTvName.setText(gameEntity.getGame_name());
                gamedetailTvType.setText(gameEntity.getGame_type());
                gamedetailTvSize.setText(gameEntity.getGame_size());
                // Built by string concatenation, so a dow_mynum of 12 is shown as 已下载12次.
                gamedetailTvCount.setText("已下载" + gameEntity.getDow_mynum() + "次");

                gamedetailTvDownload.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Posts each progress value to the UI thread, so download callbacks running on other threads
     * can report progress; the float reaches the button unchanged.
     */
    public void setProgress(final Activity activity, final float progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gamedetailTvDownload.setProgress(progress);
            }
        });

    }

    /**
     * Runs on the calling thread, unlike setDatas and setProgress, which post to the UI thread.
     */
    public void setStates(int states) {
        gamedetailTvDownload.setState(states);
    }

    public int getStates() {
        return gamedetailTvDownload.getState();
    }

    /**
     * Uses the context argument rather than the stored field and passes fileName straight to
     * AllUtils.openFile.
     */
    public void openApkFile(Context context, String fileName) {
        AllUtils.openFile(context, fileName);
    }

    public void setPBText(String pbTxt) {
        gamedetailTvDownload.setCurrentText(pbTxt);
    }
}
