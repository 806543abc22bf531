/*
 * Holds one cached data item. It tracks whether the data has loaded, when it last updated and how
 * long that stays valid, and it notifies observers on change. DataCacheManager calls onReuse to
 * load and listens through registerDataSetObserver.
 */
package com.b5m.core.cache;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public class CacheEntry {

	/** 
	 * 数据集变更监听
	 * */
	private final DataSetObservable observable = new DataSetObservable();

	private boolean loaded = false;

	private boolean forceRefresh = false;

	/**
	 * 最后更新时间点（毫秒）
	 */
	private long updateTime;

	/**
	 * 数据更新有效区间
	 */
	private long validDuration;

	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isForceRefresh() {
		return forceRefresh;
	}

	/**
	 * Example: an entry updated at 1000 ms with validDuration 500 counts as expired once the clock
	 * passes 1500. With validDuration left at 0, it is expired a millisecond after any update.
	 */
	public boolean isExpired() {
		return updateTime + validDuration < System.currentTimeMillis();
	}

	public void setValidDuration(long validDuration) {
		this.validDuration = validDuration;
	}

	/**
	 * 数据未加载，或已过期且需强制刷新时，方法会被调用
	 */
	public void onReuse() {
		
	}

	/**
	 * Called by notifyDataSetChanged, so a subclass signalling new data also becomes loaded and
	 * fresh.
	 */
	public void markUpdated() {
		this.loaded = true;
		this.updateTime = System.currentTimeMillis();
	}

	/**
	 * The entry is marked updated before observers are notified, so they see it loaded and fresh.
	 */
	public void notifyDataSetChanged() {
		markUpdated();
		observable.notifyChanged();
	}

	public final void registerDataSetObserver(DataSetObserver observer) {
		this.observable.registerObserver(observer);
	}

}
