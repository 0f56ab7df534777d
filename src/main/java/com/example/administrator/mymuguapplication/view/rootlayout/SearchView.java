/*
 * Wraps the search screen, which has a title bar, a pull-to-refresh container, a RecyclerView list
 * and a loading-state layout. In the title bar the name is hidden and the first icon and the edit
 * box are shown. initView has to run first, since it builds the title manager from the context and
 * looks up every child view the other methods use. The owning code then supplies the adapter and
 * the refresh, load and click listeners. After each fetch it calls stopRefresh to end both the
 * refresh and load-more indicators.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.weavey.loading.lib.LoadingLayout;

public class SearchView extends LinearLayout {

    /**
     * Kept because the title manager is built from it as an Activity and the list's layout manager
     * needs a Context.
     */
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CommonTitleManeger commonTitleManeger;
    private ListView listView;
    private LoadingLayout loadingLayout;

    public SearchView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView(){
        // The cast throws ClassCastException if this view was created with a context that is not
        // an Activity.
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setTvNameVisible(View.GONE);
        commonTitleManeger.setIv1Background(R.mipmap.sousuo);
        commonTitleManeger.setIv1Visibile(View.VISIBLE);
        commonTitleManeger.setEditTextVisibile(View.VISIBLE);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_swipeRefreshLayout);
        loadingLayout = (LoadingLayout) findViewById(R.id.search_loadinglayout);
        recyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);
        // Gives a single-column vertical list; a RecyclerView with no layout manager lays out no
        // rows at all.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Only the title's first icon, set to the search image in initView, receives this listener.
     */
    public void setOnClisteners(OnClickListener listener){
        commonTitleManeger.setIv1OnClicklistener(listener);
    }



    public String getSearchContent(){
        return commonTitleManeger.getEditText().toString();
    }




    public void setTitle(String title){
        commonTitleManeger.setTvName(title);
    }

    public void setOnitemClicklisteners(AdapterView.OnItemClickListener listener){
        // The list is the RecyclerView; no ListView is laid out, so its rows take the listener.
        AllUtils.setOnItemClickListener(recyclerView, listener);
    }
    public void setRefreshListernes(SwipeRefreshLayout.OnRefreshListener listener){
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setLoadListeners(SwipeRefreshLayout.OnLoadListener listener){
        swipeRefreshLayout.setOnLoadListener(listener);
    }

    /**
     * Clears both the pull-down refresh state and the load-more state, so the same call ends
     * either kind of request.
     */
    public void stopRefresh(){
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }

    /**
     * Both switches go straight to the refresh container and decide whether its pull-down or
     * load-more gesture starts at all.
     */
    public void setIsCanRefresh(boolean flag){
        swipeRefreshLayout.setAllowRefresh(flag);
    }

    public void setIsCanLoad(boolean flag){
        swipeRefreshLayout.setAllowLoad(flag);
    }

    public void setAdapters(RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }

    public void setLoadingLayoutStatus(int status){
        loadingLayout.setStatus(status);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, unlike
     * setLoadingLayoutStatus, which changes the layout's shown state.
     */
    public void setLoadingLayoutVisible(int visible){
        loadingLayout.setVisibility(visible);
    }

}
