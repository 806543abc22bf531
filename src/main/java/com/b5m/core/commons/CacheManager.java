package com.b5m.core.commons;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import com.google.common.net.InternetDomainName;

/**
 * Key to object cache: a memory map backed by files written through FileCache, so serializable
 * values outlive the process. get/getCache/readCache and put/putCache are the same operations.
 */
public class CacheManager {

	private static final HashMap<String, Object> memory = new HashMap<String, Object>();
	private static final HashMap<String, Long> times = new HashMap<String, Long>();

	private static String cacheDir() {
		return FileCache.getInstance().getPath2() + "/object_cache/";
	}

	private static String fileName(String key) {
		return Integer.toHexString(key.hashCode());
	}

	public static synchronized void put(String key, Object value) {
		memory.put(key, value);
		times.put(key, System.currentTimeMillis());
		if (value instanceof Serializable) {
			FileCache.getInstance().writeObject(cacheDir(), fileName(key), value);
		}
	}

	public static void putCache(String key, Object value) {
		put(key, value);
	}

	public static Object get(String key) {
		return get(key, 0L);
	}

	/**
	 * Returns null when nothing is stored under the key or the value is older than maxAgeMs; a
	 * maxAgeMs of 0 means no expiry.
	 */
	public static synchronized Object get(String key, long maxAgeMs) {
		Object value = memory.get(key);
		Long time = times.get(key);
		if (value == null) {
			File file = new File(cacheDir(), fileName(key));
			value = FileCache.getInstance().readObject(cacheDir(), fileName(key));
			time = file.lastModified();
		}
		if (value != null && maxAgeMs > 0 && System.currentTimeMillis() - time > maxAgeMs) {
			return null;
		}
		return value;
	}

	public static Object getCache(String key) {
		return get(key);
	}

	public static Object readCache(String key) {
		return get(key);
	}

	/**
	 * The cache key of a page host: its registrable domain by the public suffix list, so
	 * "shop.example.co.kr" stays whole; a host under no public suffix is keyed as
	 * HostUtils.normalizeHost gives it.
	 */
	public static String toKey(String host) {
		InternetDomainName name = InternetDomainName.isValid(host) ? InternetDomainName.from(host) : null;
		return name != null && name.isUnderPublicSuffix() ? name.topPrivateDomain().toString() : HostUtils.normalizeHost(host);
	}
}
