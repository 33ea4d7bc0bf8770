/*
 * Reads the stored user from the local database on each call, through the application instance,
 * and returns one of its fields. QBabyApplication.onCreate must have run before any of these
 * methods.
 */
package com.lanrarel.qbaby.activity.utils;

import com.lanrarel.qbaby.activity.QBabyApplication;
import com.lanrarel.qbaby.activity.model.User;
import com.lanrarel.qbaby.db.DatabaseHelper;

/**
 * The stored user's account fields, as the server calls send them.
 */
public class JsonUtil {

	private static User user() {
		return new DatabaseHelper(QBabyApplication.getInstance()).getUser();
	}

	public static int getUserId() {
		return user().getId();
	}

	public static String getUserPsd() {
		return user().getPsd();
	}

	public static String getThirdOrigin() {
		return user().getThirdOrigin();
	}

	public static String getThirdId() {
		return user().getThirdId();
	}
}
