/*
 * Opens ActionActivity with HomeFuShiFragment's newLink under the "url" extra when the new goods
 * floor image is tapped.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.ActionActivity;

/**
 * The new goods floor's image of HomeFuShiFragment opens its link.
 */
class NewClickListener implements View.OnClickListener {
    final HomeFuShiFragment page;

    NewClickListener(HomeFuShiFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // Read at tap time, so the link from the latest reload is used.
        extras.putString("url", page.newLink);
        ActivityLauncher.start(page.getActivity(), ActionActivity.class, extras);
    }
}
