/*
 * Callback run by DataCacheManager.notifyListeners when cached data changes or is kept.
 */
package com.b5m.core.cache;

public interface DataChangeListener {
	public void onDataChanged();
}
