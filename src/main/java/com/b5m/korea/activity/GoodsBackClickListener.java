/*
 * Finishes the goods list screen on any click, returning to the screen below it in the task.
 */
package com.b5m.korea.activity;

import android.view.View;

class GoodsBackClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    GoodsBackClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
