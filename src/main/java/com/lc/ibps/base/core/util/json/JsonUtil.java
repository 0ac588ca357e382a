/*
 * Emptiness check for json-lib arrays, delegating to BeanUtils.
 */
package com.lc.ibps.base.core.util.json;

import com.lc.ibps.base.core.util.BeanUtils;

import net.sf.json.JSONArray;

/**
 * JSON 工具。
 */
public final class JsonUtil {
	private JsonUtil() {
	}

	public static boolean isEmpty(JSONArray array) {
		// JSONArray implements List, so both null and zero elements give true.
		return BeanUtils.isEmpty(array);
	}
}
