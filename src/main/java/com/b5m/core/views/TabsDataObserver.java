/*
 * Forwards data set changes to the TabsScroller's handleDataChanged; invalidation is passed only
 * to the base class.
 */
package com.b5m.core.views;

import android.database.DataSetObserver;

class TabsDataObserver extends DataSetObserver {

	final TabsScroller scroller;

	TabsDataObserver(TabsScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		this.scroller.handleDataChanged();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
	}
}
