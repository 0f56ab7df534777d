/*
 * Shows a list of image URLs in a RecyclerView, with one ImageView per row loaded through
 * DownloadImage and a default image. Tapping an image opens DisplayImageActivity with the whole
 * list and the tapped index.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.DisplayImageActivity;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.utils.AllUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情的截图列表，点击查看大图
 */

public class ImageDisplayAdapter extends RecyclerView.Adapter<ImageDisplayAdapter.ViewHolder> {
    private Activity activity;
    private List<String> imgList;

    public ImageDisplayAdapter(Activity activity, List<String> imgList) {
        this.activity = activity;
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_imagedisplay, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DownloadImage.displayImg(activity, imgList.get(position), holder.imageView, R.mipmap.default_gamedetailimg, false);
        // A new listener is set on each bind, so each click goes through the holder it was bound
        // with.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DisplayImageActivity.class);
                // putStringArrayListExtra needs an ArrayList, so the list is copied into one.
                intent.putStringArrayListExtra("intent_list", new ArrayList<>(imgList));
                // Read at click time rather than captured in onBindViewHolder, so the index
                // matches the holder's current place in the adapter.
                intent.putExtra("intent_position", holder.getAdapterPosition());
                activity.startActivity(intent);
                AllUtils.rightToLeft(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_imagedisplay_iv);
        }
    }
}
