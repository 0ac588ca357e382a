/*
 * Contract for a typed cache that reads, stores with an expiry and deletes entries by string key.
 */
package com.lc.ibps.api.base.cache;

/**
 * 缓存接口。
 */
public interface ICache<T> {
	T getByKey(String key);

	/** expire 为过期秒数 */
	void add(String key, T value, int expire);

	void delByKey(String key);
}
