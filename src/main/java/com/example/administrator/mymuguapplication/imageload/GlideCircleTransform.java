/*
 * Glide bitmap transformation that center-crops an image to the requested size and then cuts it to
 * a circle. Caching identity rests only on the fixed ID string, so every instance counts as the
 * same transformation.
 */
package com.example.administrator.mymuguapplication.imageload;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形Transform：先centerCrop，再切成圆形
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.example.administrator.mymuguapplication.imageload.GlideCircleTransform";

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop then receives a bitmap already cropped to outWidth by outHeight.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.circleCrop(pool, bitmap, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches hashCode and the disk cache key, since both
        // depend only on ID.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
