/*
 * Process-wide cache of CacheEntry objects keyed by string. Entries are created lazily through a
 * CacheEntryFactory, and each is observed so that a change in any entry calls every registered
 * DataChangeListener. refreshEntry decides per key whether to reload through onReuse or just tell
 * listeners that the current data stands.
 */
package com.b5m.core.cache;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DataCacheManager {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built manager to
	 * other threads.
	 */
	private static volatile DataCacheManager instance;

	private Map<String, CacheEntry> map;
	private CacheEntryFactory entryFactory;  
	private Set<DataChangeListener> listeners;

	private DataSetObserver observer;

	private DataCacheManager() {
		observer = new CacheChangeObserver(this);
		map = new HashMap<String, CacheEntry>();
		listeners = new HashSet<DataChangeListener>();
	}

	public static DataCacheManager getInstance() {
		if (instance == null) {
			synchronized (DataCacheManager.class) {
				if (instance == null) {
					instance = new DataCacheManager();
				}
			}
		}

		return instance;
	}

	public void setEntryFactory(CacheEntryFactory entryFactory) {
		this.entryFactory = entryFactory;
	}

	public void addListener(DataChangeListener listener) {
		listeners.add(listener);
	}

	public void refreshEntry(String key) {
		CacheEntry entry = getEntry(key);
		if (!entry.isLoaded()) {
			entry.onReuse();

		} else if (entry.isExpired() && entry.isForceRefresh()) {
			entry.onReuse();
		} else {
			notifyListeners();
		}
	}

	public CacheEntry getEntry(String key) {

		// setEntryFactory must be called before the first new key. An empty or null key creates
		// nothing and yields null.
		if (!TextUtils.isEmpty(key) && !map.containsKey(key)) {
			Log.i("BaseData", "BaseDataKey:" + key);
			CacheEntry entry = entryFactory.createEntry(key);
			entry.registerDataSetObserver(observer);
			map.put(key, entry);
		}

		return map.get(key);
	}

	public void removeListener(DataChangeListener listener) {
		listeners.remove(listener);
	}

	public void clearAll() {
		map.clear();
		// Listeners are dropped too, so callers must call addListener again after clearing.
		listeners.clear();
	}

	public void notifyListeners() {
		// Iterates over a snapshot so a listener may remove itself during onDataChanged.
		for (DataChangeListener listener : new HashSet<DataChangeListener>(listeners)) {
			listener.onDataChanged();
		}
	}
}
