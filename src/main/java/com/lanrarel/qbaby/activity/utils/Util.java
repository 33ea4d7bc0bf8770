package com.lanrarel.qbaby.activity.utils;

import android.app.Activity;
import android.widget.Toast;

public class Util {

	public static void toastMessage(Activity activity, String message) {
		toastMessage(activity, message, null);
	}

	/**
	 * Shows the message; a type ("e" for an error) shows it longer.
	 */
	public static void toastMessage(final Activity activity, final String message, final String type) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, message, type == null ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
			}
		});
	}
}
