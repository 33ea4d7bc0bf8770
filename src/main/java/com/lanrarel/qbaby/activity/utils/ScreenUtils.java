/*
 * Keeps the screen's size in pixels in static fields; both read 0 until initScreen has been called
 * with an activity.
 */
package com.lanrarel.qbaby.activity.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Reads the screen's size in pixels.
	 */
	public static void initScreen(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
}
