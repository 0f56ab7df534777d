/*
 * Glide bitmap transformation that center-crops an image and then rounds its corners by a pixel
 * radius fixed at construction. The radius takes part in the cache key, equals and hashCode, so
 * images rounded with different radii are cached and compared separately.
 */
package com.example.administrator.mymuguapplication.imageload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角Transform：先centerCrop（transform会替换掉options里的centerCrop），再切圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.example.administrator.mymuguapplication.imageload.GlideRoundTransform";
    private int radius; //圆角半径，px

    /**
     * @param dp 圆角半径，单位dp（按屏幕密度换算，不用context，它可能为null）
     */
    public GlideRoundTransform(Context context, int dp) {
        // System display metrics give the density, and adding 0.5 before the int cast rounds to
        // the nearest pixel: density 1.5 and 5 dp give 7.5 + 0.5 = 8 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Appending the radius keeps cache entries apart, so radius 8 and radius 12 produce
        // different keys for the same source image.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equality requires the same radius, which keeps it consistent with hashCode and the disk
        // cache key.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
