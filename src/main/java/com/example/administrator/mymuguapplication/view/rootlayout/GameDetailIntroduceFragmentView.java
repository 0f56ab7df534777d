/*
 * Binds a HorizontalListView, a text view and a RecyclerView by id in initView. The RecyclerView
 * gets a horizontal LinearLayoutManager, so items supplied later through setAdapter sit in one
 * sideways-scrolling row.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.view.baseview.HorizontalListView;

/**
 * Holds a game's introduction: a horizontal image strip and a text block. initView must run before
 * setAdapter or setContent.
 */
public class GameDetailIntroduceFragmentView extends LinearLayout {
    private HorizontalListView gameintroduceListview;
    private TextView gameintroduceTvContent;
    private RecyclerView recyclerView;
    /**
     * Used only to build the RecyclerView's layout manager in initView.
     */
    private Context context;

    public GameDetailIntroduceFragmentView(Context context) {
        super(context);
        this.context = context;
    }

    public GameDetailIntroduceFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GameDetailIntroduceFragmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public GameDetailIntroduceFragmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void initView() {
        gameintroduceListview= (HorizontalListView) findViewById(R.id.gameintroduce_listview);
        gameintroduceTvContent= (TextView) findViewById(R.id.gameintroduce_tvContent);
        recyclerView= (RecyclerView) findViewById(R.id.gameintroduce_ecyclerView);
        // A RecyclerView with no layout manager lays out no children, so this has to be in place
        // before the adapter's items can appear. HORIZONTAL puts them in a single left-to-right
        // row.
        LinearLayoutManager recyclerViewLayoutManager=new LinearLayoutManager(context);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

    }

    /**
     * Replaces any adapter set earlier; the RecyclerView then draws that adapter's items with the
     * horizontal layout manager from initView.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the introduction text.
     */
    public void setContent(String content) {
        gameintroduceTvContent.setText(content);
    }
}
