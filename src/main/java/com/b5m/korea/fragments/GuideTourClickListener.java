/*
 * Handles a tap on the guide tour. When the fragment has an advert with a non-empty link, it opens
 * that link in BrowserActivity with url and action in the bundle, then finishes the hosting
 * activity. Otherwise the tap does nothing.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.BrowserActivity;

class GuideTourClickListener implements View.OnClickListener {
    final GuideTourFragment fragment;

    GuideTourClickListener(GuideTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.advert != null && !TextUtils.isEmpty(fragment.advert.link)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", fragment.advert.link);
            bundle.putString("action", "com.b5m.WAP_TAB_ACTIVITY");

            ActivityLauncher.launch(fragment.getActivity(), BrowserActivity.class, bundle, false);
            fragment.getActivity().finish();
        }
    }
}
