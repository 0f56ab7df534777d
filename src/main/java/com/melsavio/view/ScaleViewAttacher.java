// Thin adapter over the served PhotoView library 1.2.4, standing in for the missing in-tree class:
// holds the tap listener that com.melsavio.view.PhotoView forwards the library's view taps to.
package com.melsavio.view;

import android.view.View;

public class ScaleViewAttacher {

	public interface OnScaleTapListener {
		void onScaleTap(View view, float x, float y);
	}
}
