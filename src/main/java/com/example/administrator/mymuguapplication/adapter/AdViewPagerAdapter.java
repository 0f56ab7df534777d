/*
 * Shows ads in a ViewPager that looks endless: when ads exist the count is Integer.MAX_VALUE and
 * each page maps to an ad by position modulo the list size; otherwise a fixed number of
 * placeholder pages show the default image. instantiateItem builds a LinearLayout holding a
 * full-size ImageView, adds it to the pager and returns it as the page key, which isViewFromObject
 * and destroyItem rely on. A click on a real ad reports its list index to the listener set through
 * setOnPagerSelectClicklisteners.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.AdEntity;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;

import java.util.List;

public class AdViewPagerAdapter extends PagerAdapter {
    /**
     * Page count used only when the ad list is null or empty, so the pager still shows placeholder
     * pages.
     */
    private int maxSize = 6;
    private Activity activity;
    private List<AdEntity> list;
    /**
     * Holds the page built by the latest instantiateItem call and is overwritten on each one.
     */
    private View view;

    private OnPagerSelectClicklisteners onPagerSelectClicklisteners;

    public AdViewPagerAdapter(Activity activity, List<AdEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With ads present, the huge count lets the user keep swiping, and instantiateItem folds
        // each position back into the list with a modulo.
        if (list != null && list.size() > 0) {
            return Integer.MAX_VALUE;
        } else {
            return maxSize;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearLayoutParams);

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);

        view = linearLayout;
        ((ViewPager) container).addView(view);

        if (list != null && list.size() > 0) {
            // The modulo maps any pager position onto an ad: with 3 ads, position 7 shows ad 7 % 3
            // = 1, and the listener receives that same index, not the raw position.
            DownloadImage.displayRoundImg(activity, list.get(position % list.size()).getImage_url(), imageView, R.mipmap.default_ad, 10);
            imageView.setOnClickListener(new onPagerClicklisteners(position % list.size()));
        } else {
            // Placeholder pages pass a null URL so only the default image is shown, and they get
            // no click listener.
            DownloadImage.displayRoundImg(activity, null, imageView, R.mipmap.default_ad, 10);
        }

        return view;
    }

    public void setOnPagerSelectClicklisteners(OnPagerSelectClicklisteners onPagerSelectClicklisteners) {
        this.onPagerSelectClicklisteners = onPagerSelectClicklisteners;
    }

    public interface OnPagerSelectClicklisteners {
        void onPagerSelectClick(int position);
    }

    private class onPagerClicklisteners implements View.OnClickListener {
        int position;

        public onPagerClicklisteners(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onPagerSelectClicklisteners.onPagerSelectClick(position);
        }
    }


}
