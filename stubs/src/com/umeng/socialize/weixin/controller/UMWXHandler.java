/* Stand-in for the Umeng social SDK's WeChat handler (not available here): registers its platform. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class UMWXHandler {
	private static final Set<SHARE_MEDIA> ADDED = EnumSet.noneOf(SHARE_MEDIA.class);
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		synchronized (ADDED) {
			ADDED.add(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
		}
	}

	/** Whether a handler for the platform was added. */
	public static boolean isAdded(SHARE_MEDIA platform) {
		synchronized (ADDED) {
			return ADDED.contains(platform);
		}
	}
}
