/*
 * String checks that treat null the same as empty.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串工具。
 */
public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNotBlank(String str) {
		// Unlike isNotEmpty, this treats whitespace-only text such as "  " as blank.
		return str != null && !str.trim().isEmpty();
	}
}
