/*
 * Loads remote images into ImageViews with Glide, resolving a relative path against
 * UrlUtils.DOMAIN_NAME before loading. displayImg can crop the image to a circle and
 * displayRoundImg rounds its corners; both start from the shared options built by
 * getRequestOptions. The Glide call runs inside activity.runOnUiThread, so callers may invoke
 * these methods from any thread.
 */
package com.example.administrator.mymuguapplication.imageload;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.mymuguapplication.http.UrlUtils;

/**
 * The class holds no state; every method is static and each call builds its own options.
 */
public class DownloadImage {

    /**
     * Builds the full image URL and loads it into imageView on the UI thread. path must not be
     * null. A null activity means nothing is loaded.
     */
    public static void displayImg(final Activity activity, String path, final ImageView imageView, int imgId, boolean isRound) {
        String fullPath = null;
        // A path that contains the domain anywhere is used unchanged. Any other path gets the
        // domain prepended with no separator added, so "/img/a.png" becomes DOMAIN_NAME +
        // "/img/a.png".
        if (!path.contains(UrlUtils.DOMAIN_NAME)) {
            fullPath = UrlUtils.DOMAIN_NAME + path;
        } else {
            fullPath = path;
        }
        // The anonymous Runnable below can only capture final locals, so the result is copied into
        // a final variable.
        final String finalPath = fullPath;
        final RequestOptions options = getRequestOptions(imgId);
        if (isRound) {
            //设置为圆形
            options.transform(new GlideCircleTransform());
        }
        if (activity != null) {
            // Glide's into() must run on the main thread. runOnUiThread runs the block at once
            // when already on that thread and posts it otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(activity).load(finalPath).apply(options).into(imageView);
                }
            });
        }
    }

    //设置圆角Transform
    public static void displayRoundImg(final Activity activity, String path, final ImageView imageView, int imgId, int radius) {
        String fullPath = null;
        if (!path.contains(UrlUtils.DOMAIN_NAME)) {
            fullPath = UrlUtils.DOMAIN_NAME + path;
        } else {
            fullPath = path;
        }
        final String finalPath = fullPath;
        final RequestOptions options = getRequestOptions(imgId);
        options.transform(new GlideRoundTransform(activity, radius));
        // Besides the null check, a destroyed activity is skipped, because Glide.with rejects an
        // activity that has already been destroyed.
        if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(activity).load(finalPath).apply(options).into(imageView);
                }
            });
        }
    }

    /**
     * imgId serves as both placeholder and error image, so a failed load leaves the placeholder in
     * place. Disk caching is ALL, so both the original and the transformed result are cached.
     */
    public static RequestOptions getRequestOptions(int imgId) {
        RequestOptions options = new RequestOptions()
                .placeholder(imgId)
                .centerCrop()
                .error(imgId)
                .priority(Priority.HIGH)   //优先级
                .skipMemoryCache(false)  //使用内存缓存
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);//硬盘缓存所有版本
        return options;
    }


}
