/*
 * Generates random identifiers of 32 hex characters, made from a random UUID with its hyphens
 * removed.
 */
package com.lc.ibps.base.db.id;

import java.util.UUID;

/**
 * 唯一ID生成。
 */
public final class UniqueIdUtil {
	private UniqueIdUtil() {
	}

	public static String getId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
