/*
 * Wraps the message center screen. initView builds the shared title bar, finds a swipe-menu list
 * inside a pull-to-refresh layout and a loading layout, and installs a creator that adds a delete
 * item to each swipe menu. The host then attaches the adapter and listeners through the setters,
 * ends refreshes with stopRefresh, and sets the loading layout's state. setRefreshDelayed starts a
 * load by showing the refresh spinner and calling MessageCenterModel half a second later.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.model.MessageCenterModel;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.weavey.loading.lib.LoadingLayout;

public class MessageCenterView extends LinearLayout {
    private Context context;
    private SwipeMenuListView mMessageCenterListview;
    private LoadingLayout loadingLayout;
    private CommonTitleManeger commonTitleManeger;
    private SwipeRefreshLayout messageCenterSwipeRefreshLayout;

    public MessageCenterView(Context context) {
        super(context);
        this.context = context;
    }

    public MessageCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MessageCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MessageCenterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Must run before any setter, because the setters all use the views found here.
     * CommonTitleManeger receives context cast to Activity, so only an Activity context works.
     */
    public void initView() {
        mMessageCenterListview = (SwipeMenuListView) findViewById(R.id.message_center_listview);
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.personcenter_user_msg);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        loadingLayout = (LoadingLayout) findViewById(R.id.message_center_loadinglayout);
        messageCenterSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_center_swipeRefreshLayout);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The list calls this to fill a swipe menu. It adds one delete item with width 150,
            // title size 14 and a white title taken from resources.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                // set item width
                deleteItem.setWidth(150);
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(getResources().getColor(R.color.font_white));
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
// set creator
        mMessageCenterListview.setMenuCreator(creator);
    }
    public void setMessageCenterAdapter(ListAdapter adapter){
        mMessageCenterListview.setAdapter(adapter);
    }
    public void setOnItemClicklisteners(AdapterView.OnItemClickListener onItemClickListener){
        mMessageCenterListview.setOnItemClickListener(onItemClickListener);
    }
    /**
     * The listener gets the index of the clicked menu item. The creator adds only the delete item,
     * so delete is index 0.
     */
    public void  setSwipMenuOnClisterner(SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener){
        mMessageCenterListview.setOnMenuItemClickListener(onMenuItemClickListener);
    }
    public void setRefreshListernes(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        messageCenterSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }
    public void setLoadListeners(SwipeRefreshLayout.OnLoadListener onLoadListener){
        messageCenterSwipeRefreshLayout.setOnLoadListener(onLoadListener);
    }
    /**
     * Clears both the pull-down refresh and the load-more state, so one call ends whichever of the
     * two is running.
     */
    public void stopRefresh(){
        messageCenterSwipeRefreshLayout.setRefreshing(false);
        messageCenterSwipeRefreshLayout.setLoading(false);
    }

    /**
     * The Runnable runs on the UI thread about 500 ms after posting. It turns the spinner on
     * before calling messageCenterInfo with 1, and stopRefresh turns the spinner off again.
     */
    public void  setRefreshDelayed(final Activity activity, final MessageCenterModel messageCenterModel){
        messageCenterSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageCenterSwipeRefreshLayout.setRefreshing(true);
                messageCenterModel.messageCenterInfo(activity,1);
            }
        },500);
    }

    /**
     * status is a LoadingLayout state code, passed through unchanged.
     */
    public void  setLoadingLayoutStatus(int status){
        loadingLayout.setStatus(status);
    }
}
