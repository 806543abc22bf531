/*
 * Opens ActionActivity with HomeFuShiFragment's saleLink under the "url" extra when the sales
 * floor image is tapped.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.ActionActivity;

/**
 * The sales floor's image of HomeFuShiFragment opens its link.
 */
class SaleClickListener implements View.OnClickListener {
    final HomeFuShiFragment page;

    SaleClickListener(HomeFuShiFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // Read at tap time, so the link from the latest reload is used.
        extras.putString("url", page.saleLink);
        ActivityLauncher.start(page.getActivity(), ActionActivity.class, extras);
    }
}
