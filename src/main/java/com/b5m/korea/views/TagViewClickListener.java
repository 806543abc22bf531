/*
 * One listener per tag view, holding the tag's position; it reads checkMode and tagClickListener
 * directly from the FlowTagLayout on every click.
 */
package com.b5m.korea.views;

import android.view.View;

/**
 * Toggles a tag's selection as the layout's check mode allows, then tells the layout's listener.
 */
class TagViewClickListener implements View.OnClickListener {
	final FlowTagLayout layout;
	final int position;

	TagViewClickListener(FlowTagLayout layout, int position) {
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (layout.checkMode == FlowTagLayout.TagCheckMode.FLOW_TAG_CHECKED_SINGLE) {
			// The old state is read before all children are cleared, so a click on the selected
			// tag deselects it and leaves none selected.
			boolean selected = view.isSelected();
			for (int i = 0; i < layout.getChildCount(); i++) {
				layout.getChildAt(i).setSelected(false);
			}
			view.setSelected(!selected);
		} else if (layout.checkMode == FlowTagLayout.TagCheckMode.FLOW_TAG_CHECKED_MULTI) {
			// Each tag toggles on its own here; any other mode leaves the selection unchanged.
			view.setSelected(!view.isSelected());
		}
		// The listener hears every click, whatever the mode, after the selection has changed.
		if (layout.tagClickListener != null) {
			layout.tagClickListener.onTagClick(layout, view, position);
		}
	}
}
