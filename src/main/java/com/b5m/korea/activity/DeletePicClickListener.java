/*
 * Removes one photo view and the path at the same position, then makes room for another photo.
 */
package com.b5m.korea.activity;

import android.view.View;

/**
 * Takes an attached photo off the review, and its encoded copy out of the upload.
 */
class DeletePicClickListener implements View.OnClickListener {
    final ShowOrderActivity activity;
    final View picView;

    DeletePicClickListener(ShowOrderActivity activity, View picView) {
        this.activity = activity;
        this.picView = picView;
    }

    @Override
    public void onClick(View v) {
        int index = activity.picContainer.indexOfChild(picView);
        activity.picContainer.removeView(picView);
        // picPaths follows the order of the container's children, so the child index picks the
        // matching path; the range check skips removal when the view was not found (index -1).
        if (index >= 0 && index < activity.picPaths.size()) {
            activity.picPaths.remove(index);
        }
        // With one photo fewer, the add button is shown again.
        activity.addGoodPicButton.setVisibility(View.VISIBLE);
    }
}
