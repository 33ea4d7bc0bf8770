/* Stand-in for the Umeng social SDK's WeChat handler (not available here): registers its platform. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class UMWXHandler {
	private static final Set<SHARE_MEDIA> ADDED = EnumSet.noneOf(SHARE_MEDIA.class);
	private final String appId;
	private final String appSecret;
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		synchronized (ADDED) {
			ADDED.add(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
		}
	}

	public String getAppId() {
		return appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	/** Whether a handler for the platform was added. */
	public static boolean isAdded(SHARE_MEDIA platform) {
		synchronized (ADDED) {
			return ADDED.contains(platform);
		}
	}

	/** Forgets all added handlers (for tests). */
	public static void reset() {
		synchronized (ADDED) {
			ADDED.clear();
		}
	}
}
