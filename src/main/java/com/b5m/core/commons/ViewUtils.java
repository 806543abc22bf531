/*
 * Changes a view's visibility only when it differs from the current state, and does nothing for a
 * null view.
 */
package com.b5m.core.commons;

import android.view.View;

public class ViewUtils {
	public static void setViewHidden(View view, boolean isHidden) {
		if (view != null) {
			int visibility = view.getVisibility();
			// Hidden maps to INVISIBLE, which keeps the view's layout space, unlike the GONE used
			// by setVisible.
			int current = isHidden ? View.INVISIBLE : View.VISIBLE;
			if (visibility != current) {
				view.setVisibility(current);
			}
		}
		
	}
	
	public static void setVisibility(View view, int visibility) {
		if (view != null) {
			int currentVisibility  = view.getVisibility();
			if (currentVisibility  != visibility) {
				view.setVisibility(visibility);
			}
		}
	}

	/**
	 * Shown means VISIBLE, otherwise GONE; null views are ignored.
	 */
	public static void setVisible(View view, boolean visible) {
		setVisibility(view, visible ? View.VISIBLE : View.GONE);
	}
}
