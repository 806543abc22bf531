/*
 * On each click, passes the button's own toggled field back into setToggled.
 */
package com.b5m.core.views;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final ToggleButton button;

	ToggleClickListener(ToggleButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		this.button.setToggled(this.button.toggled);
	}
}
