/*
 * Holds the game update list screen. initView binds the update header and a RecyclerView and gives
 * the list a vertical LinearLayoutManager. After that, the caller supplies the adapter and shows
 * or hides the header. initView must run before setUpdateAdapter or setUpdateVisibile, since both
 * use fields it assigns.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;

public class GameUpdateView extends LinearLayout {

    private Context context;

    private ListView gameupdateListviewUpdate;
    private LinearLayout gameupdateLayoutUpdate;
    private TextView gameupdateTvUpdateNum;
    private TextView gameupdateTvAllIgnore;
    private RecyclerView recyclerView;

    public GameUpdateView(Context context) {
        super(context);
        this.context = context;
    }

    public GameUpdateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GameUpdateView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public GameUpdateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void initView() {

        gameupdateLayoutUpdate = (LinearLayout) findViewById(R.id.gameupdate_layoutUpdate);
        gameupdateTvUpdateNum = (TextView) findViewById(R.id.gameupdate_tvUpdateNum);
        gameupdateTvAllIgnore = (TextView) findViewById(R.id.gameupdate_tvAllIgnore);
        recyclerView = (RecyclerView) findViewById(R.id.gameupdate_recyclerView);
        // A RecyclerView lays out no items without a layout manager, so one is attached here,
        // before any adapter is set.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);

    }


    public void setUpdateAdapter(RecyclerView.Adapter adapter) {
        //设置适配器
        recyclerView.setAdapter(adapter);
    }


    /**
     * Shows or hides only the update header layout; the RecyclerView keeps its own visibility.
     * Takes a View visibility constant such as View.GONE.
     */
    public void setUpdateVisibile(int visibile) {
        gameupdateLayoutUpdate.setVisibility(visibile);
    }
}
