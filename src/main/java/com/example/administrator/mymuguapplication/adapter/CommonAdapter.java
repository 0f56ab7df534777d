/*
 * Base BaseAdapter for ListView rows: it reads items straight from the list it was given and
 * leaves row binding to subclasses. getView gets an inflated or recycled row from ViewHolder.get
 * and calls convert with that row's item.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：直接使用调用者的list（调用者改完list后notifyDataSetChanged），子类在convert中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected List<T> mDatas;
    private int layoutId;

    public CommonAdapter(Activity activity, List<T> datas, int layoutId) {
        this.activity = activity;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, layoutId, position);
        // Runs on every bind, including recycled rows, so convert must set every view it uses or
        // the old row's values stay visible.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
