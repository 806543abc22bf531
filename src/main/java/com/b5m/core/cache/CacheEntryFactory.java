/*
 * Builds the CacheEntry for a key the first time DataCacheManager asks for that key.
 */
package com.b5m.core.cache;

public interface CacheEntryFactory {

	/**
	 * 使用该工厂创建一个实际的实体
	 */
	public CacheEntry createEntry(String key);
}
