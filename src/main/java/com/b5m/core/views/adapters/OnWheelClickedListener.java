package com.b5m.core.views.adapters;

import com.b5m.core.views.WheelView;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {

	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onClicked(WheelView wheel, int itemIndex);
}
