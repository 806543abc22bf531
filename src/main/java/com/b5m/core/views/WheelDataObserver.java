/*
 * Refreshes the wheel when adapter data changes; invalidation passes true to updateItems, and a
 * plain change passes false.
 */
package com.b5m.core.views;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {

	final WheelView wheel;

	WheelDataObserver(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onChanged() {
		wheel.updateItems(false);
	}

	@Override
	public void onInvalidated() {
		wheel.updateItems(true);
	}
}
