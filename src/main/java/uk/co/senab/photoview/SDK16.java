/*
 * Wraps View.postOnAnimation, an API 16 call, so a Runnable runs on the next animation frame.
 */
package uk.co.senab.photoview;

import android.annotation.TargetApi;
import android.view.View;

//SDK版本号16  JellyBean 4.1.x系列
@TargetApi(16)
public class SDK16 {

	//SDK版本是16的时候使用这个方法
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
