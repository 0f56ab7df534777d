// Thin adapter over the served PhotoView library 1.2.4 (uk.co.senab.photoview), standing in for the
// missing in-tree class: adds setOnScaleTapListener, fired by a tap anywhere on the view.
package com.melsavio.view;

import android.content.Context;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context) {
		super(context);
	}

	public void setOnScaleTapListener(final ScaleViewAttacher.OnScaleTapListener listener) {
		setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				listener.onScaleTap(view, x, y);
			}
		});
	}
}
