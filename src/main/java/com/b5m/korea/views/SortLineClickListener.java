/*
 * Relays clicks to a sort line view's sort listener when one is set, printing any JSONException it
 * throws instead of letting it propagate.
 */
package com.b5m.korea.views;

import android.view.View;

import org.json.JSONException;

class SortLineClickListener implements View.OnClickListener {

    final SortLineView sortLineView;

    SortLineClickListener(SortLineView sortLineView) {
        this.sortLineView = sortLineView;
    }

    @Override
    public void onClick(View v) {
        if (this.sortLineView.sortListener != null) {
            try {
                this.sortLineView.sortListener.onClick(v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
