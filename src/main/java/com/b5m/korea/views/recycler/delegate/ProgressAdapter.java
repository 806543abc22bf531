/*
 * Keeps the visible and loading flags and the last holder it bound. Each setter stores its flag
 * and repaints that holder at once through update, and a bind paints the new holder from the
 * stored flags, so setter calls made before the footer is first shown are not lost.
 */
package com.b5m.korea.views.recycler.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.views.recycler.BaseViewHolder;
import com.b5m.korea.views.recycler.adapter.MultiTypeAdapter;

/**
 * The footer cell (view type 2): a spinner with "loading" while the next page loads, or the
 * end-of-list text once every item is shown.
 */
public class ProgressAdapter extends BaseAdapter2<ProgressAdapter.ProgressViewHolder> {
    private boolean visible = true;
    /**
     * Starts true, so a new footer shows the spinner.
     */
    private boolean loading = true;
    /**
     * Holds only the most recently bound holder; update leaves any older holder as it was.
     */
    private ProgressViewHolder holder;

    public ProgressAdapter(MultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_progress_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        // Kept so that later setter calls can repaint this view.
        this.holder = holder;
        update();
    }

    public void setProgressVisible(boolean visible) {
        this.visible = visible;
        update();
    }

    public void showLoading() {
        loading = true;
        update();
    }

    public void showNoMore() {
        loading = false;
        update();
    }

    private void update() {
        // Before the first bind there is nothing to paint; the flags wait for onBindViewHolder.
        if (holder != null) {
            holder.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            // The text follows the same flag as the spinner: the loading text with it, the
            // end-of-list text without it.
            holder.textView.setText(loading ? R.string.list_loading : R.string.list_no_more);
        }
    }

    public static class ProgressViewHolder extends BaseViewHolder {
        final ProgressBar progressBar;
        final TextView textView;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progress);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }
}
