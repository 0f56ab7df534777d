/*
 * Wraps the home screen layout. initView looks up every child by id and sets up the banner pager,
 * the four RecyclerView layouts, the new-game page listener and a title spacer. The host then
 * passes in adapters, image URLs and one click listener through the public setters, which all use
 * views found in initView, so initView must run first. The new-game pager and its dot row share
 * the image array: initDot builds one dot per page when the adapter is set, and the page listener
 * recolours the dots on each page change. Every cast of context to Activity needs an Activity
 * context.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.NewGameViewpagerAdapter;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.view.baseview.AutoScrollViewPager;
import com.example.administrator.mymuguapplication.view.baseview.BaseListView;
import com.example.administrator.mymuguapplication.view.baseview.BaseViewpager;
import com.weavey.loading.lib.LoadingLayout;

public class MainView extends LinearLayout {
    private Context context;
    private ImageView ivMy, ivDownload;
    private LinearLayout layoutSearch, layoutTitle1, layoutTitle2;
    private AutoScrollViewPager autoScrollViewPager;
    private LoadingLayout loadingLayout;
    private RecyclerView recyclerViewRecommend;// 推荐视图
    private BaseViewpager viewpagerNewGame;
    private LinearLayout layoutDot;
    private NewGameViewpagerAdapter newGameViewpagerAdapter;
    private BaseListView listviewHot;
    private RecyclerView recyclerViewHot,recyclerViewStandalone,recyclerViewOline;// 热门、单机、网络游戏列表
    private TextView tvStandaloneAll,tvOnlineAll;

    /**
     * Holds one dot per new-game page and is rebuilt by initDot. It stays null until
     * setNewGameViewPagerAdapter runs, and onPageSelected reads it.
     */
    private ImageView[] image;// 底部小圆点图片

    private ImageView ivRecommend,ivBanner1,ivBanner2;

    public MainView(Context context) {
        super(context);
        this.context = context;
    }

    public MainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Needs the children already inflated, because it finds each one by id and calls methods on
     * several of them at once. Run it before any other public method.
     */
    public void initView(){
        ivMy = (ImageView) findViewById(R.id.main_ivMy);
        ivDownload = (ImageView) findViewById(R.id.main_ivDownload);
        layoutSearch = (LinearLayout) findViewById(R.id.main_layoutSearch);
        layoutTitle1 = (LinearLayout) findViewById(R.id.main_layoutTitle1);
        layoutTitle2 = (LinearLayout) findViewById(R.id.main_layoutTitle2);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.main_autoScrollViewPagerr);
        // The gap between banner pages is AllUtils.dip2px applied to 10, the same call initDot
        // uses for the dot spacing.
        autoScrollViewPager.setPageMargin(AllUtils.dip2px(context,10));
        loadingLayout = (LoadingLayout) findViewById(R.id.main_loadingLayout);
        recyclerViewRecommend = (RecyclerView) findViewById(R.id.main_recyclerViewRecommend);
        viewpagerNewGame = (BaseViewpager) findViewById(R.id.main_viewpagerNewGame);
        layoutDot = (LinearLayout) findViewById(R.id.main_layoutDot);
        listviewHot = (BaseListView) findViewById(R.id.main_listviewHot);
        recyclerViewHot = (RecyclerView) findViewById(R.id.main_recyclerViewHot);
        recyclerViewStandalone = (RecyclerView) findViewById(R.id.main_recyclerViewStandalone);
        listviewOnline = (BaseListView) findViewById(R.id.main_listviewOnline);
        recyclerViewOline = (RecyclerView) findViewById(R.id.main_recyclerViewOline);
        tvStandaloneAll = (TextView) findViewById(R.id.main_tvStandaloneAll);
        tvOnlineAll = (TextView) findViewById(R.id.main_tvOnlineAll);
        ivRecommend = (ImageView) findViewById(R.id.main_ivRecommend);
        ivBanner1 = (ImageView) findViewById(R.id.main_ivBanner1);
        ivBanner2 = (ImageView) findViewById(R.id.main_ivBanner2);

        // The cast assumes layoutTitle1 has LinearLayout parameters. When AllUtils.isDeviceKIT()
        // is true, the layout is shown with its height set to the status bar height of the
        // Activity. Otherwise GONE makes it take no space.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) layoutTitle1.getLayoutParams();
        if (AllUtils.isDeviceKIT()){
            layoutTitle1.setVisibility(VISIBLE);
            layoutParams.height = AllUtils.getStatusBarHeight((Activity) context);
            layoutTitle1.setLayoutParams(layoutParams);
        }else{
            layoutTitle1.setVisibility(GONE);
        }


        // The page listener attached here depends on image, which stays null until initDot fills
        // it when an adapter is set.
        setAutoSrollViewpager();
        setRecommendRecycleView();
        setNewgamePagerLisetner();
    }

    private BaseListView listviewOnline;

    /**
     * Sets only the scroll behaviour. Nothing scrolls until setAdViewpagerAdapter sets an adapter
     * and calls startAutoScroll.
     */
    private void setAutoSrollViewpager() {
        autoScrollViewPager.setInterval(5000);  //设置自动滚动时间
        autoScrollViewPager.setDirection(1);    // 设置滚动方向
        autoScrollViewPager.setCycle(true);              // 设置是否循环滚动
        autoScrollViewPager.setStopScrollWhenTouch(true);  //设置是否在touch时停止滚动
        autoScrollViewPager.setSlideBorderMode(0);  // 设置轮播超过边界后是否进行边沿的回弹
        autoScrollViewPager.setBorderAnimation(true);   //设置边沿效果，是否动画
    }

    // 设置推荐的recycleView
    private void setRecommendRecycleView() {
        // 横向
        LinearLayoutManager recyclerViewRecommendLayoutManager = new LinearLayoutManager(context);
        // Each RecyclerView gets its own LinearLayoutManager because a manager can be attached to
        // only one RecyclerView. The recommend and standalone rows scroll sideways.
        recyclerViewRecommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(recyclerViewRecommendLayoutManager);

        LinearLayoutManager recyclerViewStandaloneLayoutManager = new LinearLayoutManager(context);
        recyclerViewStandaloneLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewStandalone.setLayoutManager(recyclerViewStandaloneLayoutManager);

        LinearLayoutManager recyclerViewHotLayoutManager = new LinearLayoutManager(context);
        recyclerViewHotLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets a wrap_content height follow the items. With nested scrolling off, the
        // list dispatches no nested scroll events to a parent. The online list below uses the same
        // setup.
        recyclerViewHotLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewHot.setNestedScrollingEnabled(false);
        recyclerViewHot.setLayoutManager(recyclerViewHotLayoutManager);

        LinearLayoutManager recyclerViewOlineLayoutManager = new LinearLayoutManager(context);
        recyclerViewOlineLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewOlineLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewOline.setNestedScrollingEnabled(false);
        recyclerViewOline.setLayoutManager(recyclerViewOlineLayoutManager);

    }


    /**
     * One listener serves all seven views, so it has to tell them apart, for example by getId().
     */
    public void setOnClisteners(OnClickListener clickListener){
        ivMy.setOnClickListener(clickListener);
        ivDownload.setOnClickListener(clickListener);
        layoutSearch.setOnClickListener(clickListener);
        tvStandaloneAll.setOnClickListener(clickListener);
        tvOnlineAll.setOnClickListener(clickListener);

        ivBanner1.setOnClickListener(clickListener);
        ivBanner2.setOnClickListener(clickListener);
    }

    public LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    // 设置广告viewpgaer的adapter
    public void setAdViewpagerAdapter(PagerAdapter adapter){
        // The adapter is set first because setCurrentItem picks one of its pages, here index 1,
        // the second page. Three pages on each side stay built, and auto scrolling starts last.
        autoScrollViewPager.setAdapter(adapter);
        autoScrollViewPager.setCurrentItem(1);
        autoScrollViewPager.setOffscreenPageLimit(3);

        autoScrollViewPager.startAutoScroll();    // 开始自动轮播
    }

    // 设置推荐adapter
    public void setRecormmendAdapter(RecyclerView.Adapter adapter){
        recyclerViewRecommend.setAdapter(adapter);
    }
    public void setLayoutRecommendBg(String bgUrl){
        // R.mipmap.tuijianyouxibeijing is passed to DownloadImage as the default image for
        // ivRecommend.
        DownloadImage.displayImg((Activity) context,bgUrl,ivRecommend,R.mipmap.tuijianyouxibeijing,false);
    }
    // 设置最新游戏ViewPager的adapter
    public void setNewGameViewPagerAdapter(FragmentPagerAdapter adapter){
        // The cast requires a NewGameViewpagerAdapter, or it throws ClassCastException. The field
        // is kept so that initDot can read the page count, and the dots are rebuilt to match the
        // new adapter.
        newGameViewpagerAdapter = (NewGameViewpagerAdapter) adapter;
        viewpagerNewGame.setAdapter(adapter);
        initDot();
    }

    public void setViewPagerOffscreenPageLimit(int size){
        // ViewPager keeps size pages built on each side of the current one and treats values below
        // 1 as 1.
        viewpagerNewGame.setOffscreenPageLimit(size);
    }

    // 初始化底部小圆点
    private void initDot() {
        // Clearing first stops repeated calls from adding new dots next to old ones.
        layoutDot.removeAllViews();
        // The array length is the page count at this moment. For 3 pages the loop gives [dot,
        // dot2, dot2], with the first dot marking page 0.
        image = new ImageView[newGameViewpagerAdapter.getCount()];
        for (int i =0 ;i < image.length;i++){
            image[i] = new ImageView(context);
            LinearLayout.LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            imgParams.rightMargin = AllUtils.dip2px(context,10);
            image[i].setLayoutParams(imgParams);
            if (i == 0){
                image[i].setBackgroundResource(R.mipmap.dot);
            }else{
                image[i].setBackgroundResource(R.mipmap.dot2);
            }
            layoutDot.addView(image[i]);
        }
    }
    // 设置最新游戏ViewPage滑动监听
    private void setNewgamePagerLisetner(){
        viewpagerNewGame.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to dot2, and only the one at position gets dot. For 3 pages
                // and position 2 the row becomes [dot2, dot2, dot]. A position at or past
                // image.length marks no dot.
                for (int j = 0; j < image.length; j++) {
                    image[j].setBackgroundResource(R.mipmap.dot2);
                    if (j == position) {
                        image[j].setBackgroundResource(R.mipmap.dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 设置热门游戏列表的adapter
    public void setHotgameAdapter(RecyclerView.Adapter adapter){
        // Each list setter just forwards its adapter. The layout manager set in
        // setRecommendRecycleView decides the direction.
        recyclerViewHot.setAdapter(adapter);
    }
    // 设置banner1的图片
    public void setBanner1Bg(String url){
        // Both banners pass R.mipmap.default_banner to DownloadImage as the default image.
        DownloadImage.displayImg((Activity) context,url,ivBanner1,R.mipmap.default_banner,false);
    }

    // 设置banner2的图片
    public void setBanner2Bg(String url){
        DownloadImage.displayImg((Activity) context,url,ivBanner2,R.mipmap.default_banner,false);
    }


    // 设置单机游戏列表的adapter
    public void setStandaloneAdapter(RecyclerView.Adapter adapter){
        recyclerViewStandalone.setAdapter(adapter);
    }

    // 设置网络游戏列表的adapter
    public void setOnlineAdapter(RecyclerView.Adapter adapter){
        recyclerViewOline.setAdapter(adapter);
    }







}
