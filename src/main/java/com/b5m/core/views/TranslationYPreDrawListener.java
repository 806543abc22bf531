/*
 * Does the same one-time pre-draw step for the vertical fraction: removes the view's
 * preDrawListener, then applies yFraction before drawing proceeds.
 */
package com.b5m.core.views;

import android.view.ViewTreeObserver;

class TranslationYPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TranslationView view;

	TranslationYPreDrawListener(TranslationView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		this.view.getViewTreeObserver().removeOnPreDrawListener(this.view.preDrawListener);
		this.view.setYFraction(this.view.yFraction);
		return true;
	}
}
