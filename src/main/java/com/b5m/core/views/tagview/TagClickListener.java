/*
 * Callback through which a TagView reports taps to its owner.
 */
package com.b5m.core.views.tagview;

/**
 * Told the index a tap selected in a tag row, or -1 when the tap cleared the selection.
 */
public interface TagClickListener {
	void onTagClick(TagView tagView, int selectedIndex);
}
