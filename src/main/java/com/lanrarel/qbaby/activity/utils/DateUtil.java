package com.lanrarel.qbaby.activity.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {

	/**
	 * Compares two yyyy-MM-dd dates: -1 when a is earlier, 1 when later, 0 when the same.
	 */
	public static int compare_date(String a, String b) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return Integer.signum(format.parse(a).compareTo(format.parse(b)));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
