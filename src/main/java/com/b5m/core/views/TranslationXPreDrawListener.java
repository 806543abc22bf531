/*
 * Applies the view's stored horizontal fraction in the pre-draw pass after layout, removing the
 * view's preDrawListener first so this runs once.
 */
package com.b5m.core.views;

import android.util.Log;
import android.view.ViewTreeObserver;

class TranslationXPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TranslationView view;

	TranslationXPreDrawListener(TranslationView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		this.view.getViewTreeObserver().removeOnPreDrawListener(this.view.preDrawListener);
		this.view.setXFraction(this.view.xFraction);
		Log.i("addToStack", "setXFraction " + this.view.xFraction + "");
		// Returning true lets the current draw go ahead.
		return true;
	}
}
