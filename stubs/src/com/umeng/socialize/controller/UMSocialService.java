/* Stand-in for the Umeng social SDK (not available here): keeps share content per platform;
 * WeChat is not installed, so postShare only logs what it would hand over. */
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
	private static final String TAG = "UMSocialService";
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.getPlatform(), content);
	}

	public BaseShareContent getShareMedia(SHARE_MEDIA platform) {
		return media.get(platform);
	}

	/**
	 * Unlike the real SDK, nothing reaches WeChat here: onStart and onComplete both run before
	 * postShare returns, with 200 only when a handler was added and content set, otherwise -101.
	 */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		BaseShareContent content = media.get(platform);
		int code;
		if (!UMWXHandler.isAdded(platform)) {
			Log.w(TAG, "no handler added for " + platform);
			code = -101;
		} else if (content == null) {
			Log.w(TAG, "no content set for " + platform);
			code = -101;
		} else {
			Log.i(TAG, "would hand to WeChat (" + platform + "): " + content);
			code = 200;
		}
		if (listener != null) {
			listener.onComplete(platform, code, entity);
		}
	}
}
