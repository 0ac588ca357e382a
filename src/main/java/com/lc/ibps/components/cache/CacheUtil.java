/*
 * Supplies the default cache lifetime in seconds.
 */
package com.lc.ibps.components.cache;

/**
 * 缓存设置。
 */
public final class CacheUtil {
	/** 默认过期秒数 */
	private static final int EXPIRE = 1800;

	private CacheUtil() {
	}

	public static int getExpire() {
		return EXPIRE;
	}
}
