/*
 * Reads the "intent_list" string list and the "intent_position" start index (0 when absent) from
 * the launching intent, then binds them to the DisplayImageView pager. initAll must run after
 * setContentView because it finds the root view in that layout. The adapter reads the shared
 * pathList for both the page count and each page's image, creating one PhotoView per page on
 * demand.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.view.rootlayout.DisplayImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the image paths passed in the launching intent. A view tap on any page
 * closes the screen.
 */
public class DisplayImageActivity extends BaseActivity{

	private DisplayImageView displayImageView ;
	private Activity activity ;
	private int mPosition ;
	/**
	 * Set from the intent's string-array extra. The adapter reads it on every getCount and
	 * instantiateItem call.
	 */
	private List<String> pathList ;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_displayimage);
		initAll();
	}

	private void initAll() {
		activity = this ;
		displayImageView = (DisplayImageView) findViewById(R.id.displayimage_rootview);
		displayImageView.initView();
		pathList = new ArrayList<>();
		mPosition = getIntent().getIntExtra("intent_position", 0);
		pathList = getIntent().getStringArrayListExtra("intent_list");

		viewPagerAdapter pagerAdapter = new viewPagerAdapter();
		displayImageView.setAdapter(pagerAdapter);
		displayImageView.setCurrentItem(mPosition);
	}

	/**
	 * Each page is a bare PhotoView that also serves as its own key object. isViewFromObject can
	 * therefore compare identity, and destroyItem removes that same view from the container.
	 */
	private class viewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pathList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(activity);
			// FIT_XY stretches the image to the view bounds in both directions, ignoring its
			// aspect ratio.
			photoView.setScaleType(ImageView.ScaleType.FIT_XY);
			photoView.setOnClickListener(new clickListeners());
			photoView.setOnViewTapListener(new onViewTapListeners());
			// position lies in 0..getCount()-1, so the list lookup stays in range. The
			// R.mipmap.default_gamedetailimg resource and false are passed through to
			// DownloadImage with the path.
			DownloadImage.displayImg(activity, pathList.get(position), photoView, R.mipmap.default_gamedetailimg, false);
			// The page fills the container in both dimensions and is returned so that destroyItem
			// later receives it as the object to remove.
			container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			return photoView;
		}

		/**
		 * With POSITION_UNCHANGED, a data-set change keeps the existing page views in place
		 * instead of recreating them.
		 */
		@Override
		public int getItemPosition(Object object){
			displayImageView.getCurrent();
			// 页面位置始终视为不变
			return POSITION_UNCHANGED;
		}
	}

	// 图片点击事件  
	private class clickListeners implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
		}
	}
	/**
	 * A view tap closes the viewer. The plain click listener does nothing.
	 */
	private class onViewTapListeners implements PhotoViewAttacher.OnViewTapListener{
		@Override
		public void onViewTap(View view, float x, float y) {
			finish();
		}
	}
}
