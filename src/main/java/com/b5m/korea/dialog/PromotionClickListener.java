/*
 * Opens a promotion's url in BrowserActivity when its row is tapped.
 */
package com.b5m.korea.dialog;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.BrowserActivity;

/**
 * A tap on a promotion opens its page, as the detail page's own sale link does.
 */
class PromotionClickListener implements View.OnClickListener {
    final DetailPromotionDialog.PromotionAdapter adapter;
    /**
     * Fixed at creation, while the url is looked up in the adapter's promotions at tap time, so it
     * follows list changes at that position.
     */
    final int position;

    PromotionClickListener(DetailPromotionDialog.PromotionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", adapter.promotions.get(position).url);
        // Started from the tapped view's own context.
        ActivityLauncher.start(v.getContext(), BrowserActivity.class, bundle);
    }
}
