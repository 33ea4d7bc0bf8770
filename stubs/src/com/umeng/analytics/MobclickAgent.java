/* Stand-in for the Umeng analytics SDK (not available here): logs what it would report. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId + " from " + name(context));
	}

	public static void onResume(Context context) {
		Log.i(TAG, "session resume " + name(context));
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session pause " + name(context));
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getName();
	}
}
