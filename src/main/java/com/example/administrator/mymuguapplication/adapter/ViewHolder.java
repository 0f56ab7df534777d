/*
 * Holds one inflated item view for CommonAdapter and caches lookups of its child views. get either
 * inflates a new item and stores the holder in that view's tag, or takes the holder back from a
 * recycled view's tag and updates its position. The setter helpers all go through getView, which
 * calls findViewById at most once for each id it finds.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;
import com.example.administrator.mymuguapplication.view.baseview.DownloadProgressButton;

/**
 * CommonAdapter 的 ViewHolder：缓存item里的控件，存在convertView的tag里
 */
public class ViewHolder {
    /**
     * Child views keyed by id, filled lazily by getView.
     */
    private SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;
    private Activity activity;
    private int mPosition;

    private ViewHolder(Activity activity, ViewGroup parent, int layoutId, int position) {
        this.activity = activity;
        this.mPosition = position;
        // Inflated against parent so it gets layout params, but not attached; the list attaches
        // it.
        mConvertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Activity activity, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(activity, parent, layoutId, position);
        }
        // A recycled convertView must have been created by this class, because its tag is cast
        // straight to ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        //复用时更新position
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // An id that is not found stores null, so the next call searches again.
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    //加载圆角图片，radius单位dp
    public void setImageloader(int viewId, String url, int imgId, int radius) {
        ImageView imageView = getView(viewId);
        DownloadImage.displayRoundImg(activity, url, imageView, imgId, radius);
    }

    public void setDownlaodStatus(int viewId, int state) {
        DownloadProgressButton button = getView(viewId);
        button.setState(state);
    }

    public void setOnDownloadClicklisteners(int viewId, OnDownLoadClickListener listener) {
        DownloadProgressButton button = getView(viewId);
        button.setOnDownLoadClickListener(listener);
    }
}
