/*
 * Formats the current time as text, by default or with a given pattern.
 */
package com.lc.ibps.base.core.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具。
 */
public final class DateUtil {
	private DateUtil() {
	}

	public static String getCurrentTime() {
		return getCurrentTime("yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentTime(String pattern) {
		// Uses the JVM default time zone and locale. An invalid pattern throws
		// IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
