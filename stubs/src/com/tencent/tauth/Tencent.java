/* Stand-in for the Tencent QQ open SDK (not available here): QQ is not installed,
 * so shareToQQ only logs and answers with what it would have shared. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final String TAG = "Tencent";
	private Bundle lastShared;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** The last Bundle passed to shareToQQ, or null. */
	public Bundle getLastShared() {
		return lastShared;
	}

	@SuppressWarnings("deprecation")
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShared = params;
		JSONObject shared = new JSONObject();
		if (params != null) {
			try {
				for (String key : params.keySet()) {
					Object value = params.get(key);
					if (value instanceof String) {
						shared.put(key, value);
					}
				}
			} catch (JSONException e) {
				Log.w(TAG, "cannot read share bundle", e);
			}
		}
		Log.i(TAG, "would share to QQ: " + shared);
		if (listener == null) {
			return;
		}
		if (shared.optString("targetUrl").length() == 0) {
			listener.onError(new UiError(-6, "targetUrl is missing", "a QQ share needs a non-empty targetUrl"));
		} else {
			listener.onComplete(shared);
		}
	}
}
