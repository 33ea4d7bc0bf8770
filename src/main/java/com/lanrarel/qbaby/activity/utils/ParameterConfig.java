package com.lanrarel.qbaby.activity.utils;

import com.lanrarel.qbaby.activity.model.Relation;

public class ParameterConfig {
	public static final String appID_weixin = "YOUR_WEIXIN_APP_ID";
	public static final String appSecret_weixin = "YOUR_WEIXIN_APP_SECRET";
	/**
	 * The user's relation to the baby in use; set by the screens that choose the baby.
	 */
	public static Relation relation;
}
