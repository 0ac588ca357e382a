/*
 * Keeps values in a concurrent map as pairs of value and expiry time in milliseconds; an expired
 * entry is dropped when it is next read.
 */
package com.lc.ibps.components.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

import com.lc.ibps.api.base.cache.ICache;

/**
 * 内存缓存，按秒过期。
 */
@Component("iCache")
public class MemoryCache<T> implements ICache<T> {
	private final Map<String, Object[]> entries = new ConcurrentHashMap<String, Object[]>();

	@SuppressWarnings("unchecked")
	@Override
	public T getByKey(String key) {
		Object[] entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		// 过期即删除
		if ((Long) entry[1] < System.currentTimeMillis()) {
			// Entries that are never read again stay in the map until overwritten or deleted.
			entries.remove(key);
			return null;
		}
		return (T) entry[0];
	}

	@Override
	public void add(String key, T value, int expire) {
		// Example: expire 1800 stores now + 1,800,000 ms; the long multiplier keeps large values
		// from overflowing int, and expire 0 lives only within the current millisecond.
		entries.put(key, new Object[] { value, System.currentTimeMillis() + expire * 1000L });
	}

	@Override
	public void delByKey(String key) {
		entries.remove(key);
	}
}
