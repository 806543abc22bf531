/*
 * Handles both the back arrow and the close button of one title bar with a single listener,
 * telling them apart by view identity.
 */
package com.b5m.core.webui;

import android.view.View;

/**
 * The title bar's back arrow goes back, or closes the activity when there is nothing to go back
 * to; its close button closes the activity.
 */
class TitleBarClickListener implements View.OnClickListener {

	final WebPageManager manager;
	final View closeButton;

	TitleBarClickListener(WebPageManager manager, View closeButton) {
		this.manager = manager;
		this.closeButton = closeButton;
	}

	@Override
	public void onClick(View v) {
		// Short-circuiting means the close button never triggers goBack, while the arrow finishes
		// the activity only after goBack reports nothing left.
		if (v == closeButton || !manager.goBack()) {
			manager.getActivity().finish();
		}
	}
}
