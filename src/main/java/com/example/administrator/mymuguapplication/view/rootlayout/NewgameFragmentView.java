/*
 * Wraps a new-game list. initView finds a RecyclerView and gives it a vertical layout manager, and
 * setAdapter fills it later, so initView must run first.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.view.baseview.BaseListView;

public class NewgameFragmentView extends LinearLayout {
    public Context context;
    private BaseListView baseListView;
    private RecyclerView recyclerViewNewgame;
    public NewgameFragmentView(Context context) {
        super(context);
        this.context = context;
    }

    public NewgameFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewgameFragmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public NewgameFragmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void initView(){
        baseListView = (BaseListView) findViewById(R.id.fragment_newgame_listview);
        recyclerViewNewgame = (RecyclerView) findViewById(R.id.fragment_recyclerViewNewgame);

        // The list is vertical with auto-measure, so a wrap_content height follows its items.
        // Nested scrolling is off, so the list dispatches no nested scroll events to a parent.
        LinearLayoutManager newgameLinearLayoutManager = new LinearLayoutManager(context);
        newgameLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newgameLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewNewgame.setNestedScrollingEnabled(false);
        recyclerViewNewgame.setLayoutManager(newgameLinearLayoutManager);

    }

    /**
     * recyclerViewNewgame is null until initView runs, so calling this earlier throws
     * NullPointerException.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        recyclerViewNewgame.setAdapter(adapter);
    }
}
