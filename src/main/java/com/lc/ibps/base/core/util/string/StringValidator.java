/*
 * Treats null, the empty string and the literal "0" as unset.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串校验。
 */
public final class StringValidator {
	private StringValidator() {
	}

	/** null、空字符串或 "0" */
	public static boolean isZeroEmpty(String str) {
		return StringUtil.isEmpty(str) || "0".equals(str);
	}
}
