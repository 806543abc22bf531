/*
 * Forwards a CacheEntry's change notification to DataCacheManager.notifyListeners. Invalidation is
 * ignored.
 */
package com.b5m.core.cache;

import android.database.DataSetObserver;

class CacheChangeObserver extends DataSetObserver {

	final DataCacheManager manager;

	CacheChangeObserver(DataCacheManager manager) {
		this.manager = manager;
	}

	@Override
	public void onChanged() {
		manager.notifyListeners();
	}

	@Override
	public void onInvalidated() {

	}
}
