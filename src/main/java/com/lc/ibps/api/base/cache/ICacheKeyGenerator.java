/*
 * Contract that turns a raw key string into a CacheKey.
 */
package com.lc.ibps.api.base.cache;

/**
 * 缓存键生成器。
 */
public interface ICacheKeyGenerator {
	CacheKey generate(String key);
}
