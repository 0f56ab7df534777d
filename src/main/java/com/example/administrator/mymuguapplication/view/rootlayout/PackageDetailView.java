/*
 * Shows one gift package's details inside an activity screen and keeps its claim button, gift-code
 * row and download button in step with what the caller reports. The owning activity inflates the
 * layout and calls initView once, which wires the title bar and looks up the child views. It then
 * hands in listeners through setOnClicklisteners and setOnProgressButtonClicklistener and fills
 * the screen with setDatas. Later results arrive through setGetPackage for a claim, and through
 * setProgress, setStates and setProgressButtonVisibile for the download. Each method except the
 * constructors and getLoadingLayout uses fields set by initView, so calling them first throws
 * NullPointerException.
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
import com.example.administrator.mymuguapplication.entity.PackegEntity;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.baseview.DownloadProgressButton;
import com.weavey.loading.lib.LoadingLayout;

import java.util.Date;

public class PackageDetailView extends LinearLayout {
    /**
     * Kept from whichever constructor ran. initView and the title-bar click handlers cast it to
     * Activity, so the view must be created with an Activity context or those casts throw
     * ClassCastException.
     */
    private Context context;
    private CommonTitleManeger commonTitleManeger;
    private LoadingLayout loadingLayout;
    private ImageView packagedetailIvHead;//游戏图标
    private TextView packagedetailTvName;//名字
    private TextView packagedetailTvCount;//礼包数量
    private TextView packagedetailTvGet;//领取礼包
    private TextView packagedetailTvDetail;//简介
    private TextView packagedetailTvTime;//时间
    private TextView packagedetailTvMethod;//领取方式
    private DownloadProgressButton downloadProgressButton;
    private LinearLayout layoutProgressButton;
    private TextView tvCode;//礼包码
    private TextView tvCopy;//复制
    private LinearLayout layoutCode;

    public PackageDetailView(Context context) {
        super(context);
        this.context=context;

    }

    public PackageDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

    }

    public PackageDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

    }

    public PackageDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;

    }

    /**
     * Must run after the layout's children exist, since every lookup here goes through
     * findViewById on this view. A missing id leaves its field null, and the later setters then
     * throw.
     */
    public void initView(){

        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setTvTitle(R.string.packagedetail_title);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        /**
         * 设置下载按钮和搜素字段
         */
        commonTitleManeger.setIv1Background(R.mipmap.xiazai);
        commonTitleManeger.setIv1Visibile(VISIBLE);
        commonTitleManeger.setIv2Background(R.mipmap.sousuo);
        commonTitleManeger.setIv2Visibile(VISIBLE);
        // Title icon 1 opens the download list and icon 2 opens search. Both start the activity
        // from the stored context and only then apply AllUtils.rightToLeft to that same activity.
        commonTitleManeger.setIv1OnClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,DownloadActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft((Activity) context);
            }
        });
        commonTitleManeger.setIv2OnClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SearchActivity.class);
                context.startActivity(intent);
                AllUtils.rightToLeft((Activity) context);
            }
        });
        loadingLayout= (LoadingLayout) findViewById(R.id.packagedetail_loadingLayout);
        packagedetailIvHead= (ImageView) findViewById(R.id.packagedetail_ivHead);
        packagedetailTvName= (TextView) findViewById(R.id.packagedetail_tvName);
        packagedetailTvCount= (TextView) findViewById(R.id.packagedetail_tvCount);
        packagedetailTvGet= (TextView) findViewById(R.id.packagedetail_tvGet);
        packagedetailTvDetail= (TextView) findViewById(R.id.packagedetail_tvDetail);
        packagedetailTvTime= (TextView) findViewById(R.id.packagedetail_tvTime);
        packagedetailTvMethod= (TextView) findViewById(R.id.packagedetail_tvMethod);
        downloadProgressButton= (DownloadProgressButton) findViewById(R.id.downloadProgressButton);
        layoutProgressButton= (LinearLayout) findViewById(R.id.packagedetail_layoutButton);
        tvCode= (TextView) findViewById(R.id.packagedetail_tvCode);
        tvCopy= (TextView) findViewById(R.id.packagedetail_tvCopy);
        layoutCode= (LinearLayout) findViewById(R.id.packagedetail_layoutCode);
        // Puts the download button into state 8 before any data arrives; setStates replaces it
        // later.
        downloadProgressButton.setState(8);
    }

    /**
     * 设置各种监听
     * @param onClickListener
     */
    public void setOnClicklisteners(OnClickListener onClickListener){
        // One shared listener serves the claim button, the copy button and the title bar's back
        // icon, so the caller has to tell them apart by the clicked view's id.
        packagedetailTvGet.setOnClickListener(onClickListener);
        tvCopy.setOnClickListener(onClickListener);
        commonTitleManeger.setIvBackOnClicklistener(onClickListener);
    }

    public void setOnProgressButtonClicklistener(OnDownLoadClickListener onDownLoadClickListener){
        downloadProgressButton.setOnDownLoadClickListener(onDownLoadClickListener);
    }

    /**
     * Returns null until initView has run.
     */
    public LoadingLayout getLoadingLayout(){
        return loadingLayout;
    }

    /**
     * Fills every field from the entity in one pass. The claim button is changed only when the
     * status passes AllUtils.checkNullMethod; otherwise it keeps whatever text, color, background
     * and clickability it already had, and the code row keeps its visibility.
     */
    public void setDatas(Activity activity, PackegEntity entity){
        //设置游戏图标
        DownloadImage.displayRoundImg(activity,entity.getGame_icon(),packagedetailIvHead,R.mipmap.default_gamehead,YUtils.ROUND_GAME_ICON);
        //设置名字
        packagedetailTvName.setText(entity.getGiftbag_name());
        //设置礼包数量
        packagedetailTvCount.setText(entity.getGift_code_num());
        //设置简介
        packagedetailTvDetail.setText(entity.getDesribe());
        //设置领取时间
        long startMills=Long.valueOf(entity.getStart_time())*1000;
        // start_time and end_time are read as seconds and multiplied by 1000 to get milliseconds,
        // so "1500000000" becomes 1500000000000. A null or non-numeric value makes Long.valueOf
        // throw NumberFormatException, and the remaining setters in setDatas never run.
        long endMills=Long.valueOf(entity.getEnd_time())*1000;
        Date startDate=AllUtils.longToDate(startMills,"yyyy-MM-dd HH:mm");
        Date endDate=AllUtils.longToDate(endMills,"yyyy-MM-dd HH:mm");
        // Both moments are formatted with the same yyyy-MM-dd HH:mm pattern and joined with " -- "
        // into one range string.
        packagedetailTvTime.setText(AllUtils.dateToString(startDate,"yyyy-MM-dd HH:mm")+" -- "+ AllUtils.dateToString(endDate,"yyyy-MM-dd HH:mm"));
        //设置领取方式
        packagedetailTvMethod.setText(entity.getDigest());
        //设置礼包码，如果领取了才能显示
        tvCode.setText(entity.getGift_receive_code());
        //设置下载按钮文字
        downloadProgressButton.setCurrentText("下载游戏");
        //设置是否可以可以领取礼包
        if(AllUtils.checkNullMethod(entity.getStatus())){
            // Status "0" means not yet claimed: the button stays clickable with the blue style and
            // the code row is hidden. Any other value that passes the check is shown as claimed.
            if(entity.getStatus().equals("0")){
                packagedetailTvGet.setText("领取");
                packagedetailTvGet.setClickable(true);
                packagedetailTvGet.setTextColor(getResources().getColor(R.color.font_blue3));
                packagedetailTvGet.setBackgroundResource(R.drawable.shape_btn_get);
                layoutCode.setVisibility(GONE);

            }else {
                // The claimed state turns off clicks and shows the code row, which already holds
                // the code set a few lines above.
                packagedetailTvGet.setText("已领取");
                packagedetailTvGet.setClickable(false);
                packagedetailTvGet.setTextColor(getResources().getColor(R.color.font_black3));
                packagedetailTvGet.setBackgroundResource(R.drawable.shape_btn_geted);
                //显示礼包码
                layoutCode.setVisibility(VISIBLE);

            }
        }



    }

    /**
     * 设置礼包领取结果
     * @param isOk     是否领取成功
     * @param code
     */
    public void setGetPackage(boolean isOk, String code){
        // Only a success changes anything; on failure the button and code row keep their current
        // state. The claimed styling matches what setDatas applies for a status other than "0",
        // and the code passed in replaces the one setDatas wrote.
        if(isOk){
            packagedetailTvGet.setText("已领取");
            packagedetailTvGet.setClickable(false);
            packagedetailTvGet.setTextColor(getResources().getColor(R.color.font_black3));
            packagedetailTvGet.setBackgroundResource(R.drawable.shape_btn_geted);
            //显示礼包码
            layoutCode.setVisibility(VISIBLE);
            tvCode.setText(code);
        }

    }

    /**
     * 设置进度
     * @param pro
     */
    public void setProgress(float pro){
        // Forwards the value to the download button; no range check is done here.
        downloadProgressButton.setProgress(pro);
    }

    /**
     * 设置下载按钮状态
     * @param state
     */
    public void setStates(int state){
        downloadProgressButton.setState(state);
    }

    /**
     * 设置下载按钮布局是否显示
     * @param visibile
     */
    public void setProgressButtonVisibile(int visibile){
        // Takes a View visibility constant and applies it to the whole button container, not only
        // to the button.
        layoutProgressButton.setVisibility(visibile);
    }


}
