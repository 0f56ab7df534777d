/*
 * Binds the download-management screen after its layout is inflated, as two sections. The download
 * section has a count label, a start-all text and a swipe-menu RecyclerView. The install section
 * has a label, an install-all text and a swipe-menu ListView. initView must run before the view
 * setters, because they write through the view references it fills in. The host attaches click
 * listeners and adapters. A delete tap on the install list reaches OnSwipListviewClicklisteners as
 * the list's id plus the row position, while a delete tap on the RecyclerView goes to the
 * SwipeMenuItemClickListener passed in from outside.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DownloadManageView extends LinearLayout {
    private LinearLayout downloadmanageLayoutDownload;
    private TextView downloadmanageTvDownloadNum;
    private TextView downloadmanageTvAllBegin;
    private SwipeMenuListView downloadmanageListviewDownlaod;
    private LinearLayout downloadmanageLayoutInstall;
    private TextView downloadmanageTvInstall;
    private TextView downloadmanageTvAllInstall;
    private SwipeMenuListView downloadmanageListviewInstall;
    private SwipeMenuRecyclerView swipeMenuRecyclerViewDownload;
    /**
     * Set through setOnSwipListviewClicklisteners and read only when a delete item on the install
     * list is tapped, so it has to be assigned before the user can swipe a row there.
     */
    private OnSwipListviewClicklisteners onSwipListviewClicklisteners;
    /**
     * Kept so the menu creators can build items, convert dp widths and read colour resources long
     * after construction.
     */
    private Context context;

    public DownloadManageView(Context context) {
        super(context);
        this.context = context;
    }

    public DownloadManageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DownloadManageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public DownloadManageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Looks up children by id, so it must run after the layout content exists; any id that is not
     * found leaves its field null. It then wires the install list's menu and the download
     * RecyclerView's layout manager and menu.
     */
    public void initView() {
        downloadmanageLayoutDownload= (LinearLayout) findViewById(R.id.downloadmanage_layoutDownload);
        downloadmanageTvDownloadNum= (TextView) findViewById(R.id.downloadmanage_tvDownloadNum);
        downloadmanageTvAllBegin= (TextView) findViewById(R.id.downloadmanage_tvAllBegin);
        downloadmanageListviewDownlaod= (SwipeMenuListView) findViewById(R.id.downloadmanage_listviewDownlaod);
        downloadmanageLayoutInstall= (LinearLayout) findViewById(R.id.downloadmanage_layoutInstall);
        downloadmanageTvInstall =(TextView) findViewById(R.id.downloadmanage_tvInstall);
        downloadmanageTvAllInstall =(TextView) findViewById(R.id.downloadmanage_tvAllInstall);
        downloadmanageListviewInstall= (SwipeMenuListView) findViewById(R.id.downloadmanage_listviewInstall);
        swipeMenuRecyclerViewDownload = (SwipeMenuRecyclerView) findViewById(R.id.downloadmanage_swipeRecyviewDownload);
        // step 1. create a MenuCreator 创建滑动菜单
        com.baoyz.swipemenulistview.SwipeMenuCreator creator = new com.baoyz.swipemenulistview.SwipeMenuCreator() {
            // The swipe ListView calls this when it builds a row's menu. Each row gets exactly one
            // delete item, 70 dp wide as converted by AllUtils.dip2px, with a white title of size
            // 16.
            @Override
            public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
                // create "delete" item
                com.baoyz.swipemenulistview.SwipeMenuItem deleteItem = new com.baoyz.swipemenulistview.SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setBackground(R.color.red);
                // set item width
                deleteItem.setWidth(AllUtils.dip2px(context, 70));
                // set item title
                deleteItem.setTitle("删除");
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // set item title font size
                deleteItem.setTitleSize(16);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

// set creator
        downloadmanageListviewInstall.setMenuCreator(creator);

        // index is not read because the menu built above holds a single item. Passing the list's
        // id lets one callback serve several lists and tell them apart.
        downloadmanageListviewInstall.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
                // 发出滑动item的控件id与他的position
                onSwipListviewClicklisteners.OnSwipListviewClick(downloadmanageListviewInstall.getId(), position);
            }
        });

        // A vertical LinearLayoutManager stacks download rows top to bottom. Auto-measure lets the
        // RecyclerView size itself from its children when its height wraps content.
        LinearLayoutManager downloadLayoutManager = new LinearLayoutManager(context);
        downloadLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadLayoutManager.setAutoMeasureEnabled(true);
        // Disabling nested scrolling stops this list from sharing its scroll gestures with a
        // nested-scrolling parent.
        swipeMenuRecyclerViewDownload.setNestedScrollingEnabled(false);
        // The swipeMenuCreator field is already built at this point because field initializers run
        // during construction, before initView can be called.
        swipeMenuRecyclerViewDownload.setLayoutManager(downloadLayoutManager);
        // 设置菜单创建器。
        swipeMenuRecyclerViewDownload.setSwipeMenuCreator(swipeMenuCreator);
    }

    /**
     * One listener serves both the start-all and the install-all texts, so the handler must tell
     * them apart by view id.
     */
    public void setOnClicklisteners(OnClickListener onClicklisteners) {
        downloadmanageTvAllBegin.setOnClickListener(onClicklisteners);
        downloadmanageTvAllInstall.setOnClickListener(onClicklisteners);
    }
    /**
     * Delete taps on download rows arrive here, not at OnSwipListviewClicklisteners, which only
     * hears from the install list.
     */
    public void setOnSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeItemClickListener) {
        swipeMenuRecyclerViewDownload.setSwipeMenuItemClickListener(swipeItemClickListener);
    }
    public void setDownlaodAdapter(RecyclerView.Adapter adapter) {
        swipeMenuRecyclerViewDownload.setAdapter(adapter);
    }

    public void setInstallAdapter(BaseAdapter adapter) {
        downloadmanageListviewInstall.setAdapter(adapter);
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * whole download section.
     */
    public void setDownlaodVisibile(int visibile) {
        downloadmanageLayoutDownload.setVisibility(visibile);
    }

    public void setInstallVisibile(int visibile) {
        downloadmanageLayoutInstall.setVisibility(visibile);
    }

    public void setOnSwipListviewClicklisteners(OnSwipListviewClicklisteners onSwipListviewClicklisteners) {
        this.onSwipListviewClicklisteners = onSwipListviewClicklisteners;
    }

    /**
     * Wraps the value in parentheses, so "3" shows as "(3)".
     */
    public void setDownloadmanageTvDownloadNum(String num) {
        downloadmanageTvDownloadNum.setText("(" + num + ")");
    }

    /**
     * Writes into the install label, not the install-all text, using the same format: "5" shows as
     * "(5)".
     */
    public void setDownloadmanageTvAllInstall(String num) {
        downloadmanageTvInstall.setText("(" + num + ")");
    }

    /**
     * Replaces the start-all text as given, with no parentheses added.
     */
    public void setAllBeginText(String beginText) {
        downloadmanageTvAllBegin.setText(beginText);
    }

    /**
     * listviewID is the View id of the list whose menu fired; position is the row index in that
     * list's adapter.
     */
    public interface OnSwipListviewClicklisteners {
        void OnSwipListviewClick(int listviewID, int position);
    }

    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // viewType is ignored, so every download row gets the same menu. Only the right menu
        // receives an item, and the left menu stays empty. A MATCH_PARENT height makes the button
        // as tall as the row.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = AllUtils.dip2px(context, 70);

            // 1. MATCH_PARENT 自身高度充满；2. 指定具体高；3. WRAP_CONTENT，自身高度，内容决定；
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setText("删除")
                    .setTextSize(16)
                    .setTextColor(Color.WHITE)
                    .setBackgroundColor(context.getResources().getColor(R.color.red))
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };
}
