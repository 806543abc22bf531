/*
 * Finishes the SearchTopActivity it was built with on any click of the view it listens to.
 */
package com.b5m.korea.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SearchTopActivity activity;

    CancelClickListener(SearchTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
