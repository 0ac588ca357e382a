/*
 * Prefixes every cache key so that, for example, orders becomes bpm:orders.
 */
package com.lc.ibps.components.cache;

import org.springframework.stereotype.Component;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;

/**
 * 缓存键生成器：键统一加前缀。
 */
@Component
public class CacheKeyGenerator implements ICacheKeyGenerator {
	private static final String PREFIX = "bpm:";

	@Override
	public CacheKey generate(String key) {
		// A null key gives "bpm:null" through string concatenation.
		return new CacheKey(PREFIX + key);
	}
}
