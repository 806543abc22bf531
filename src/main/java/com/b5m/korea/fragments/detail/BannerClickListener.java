/*
 * Opens the image browser when the banner head is tapped, passing every banner URL and the index
 * of the banner currently selected.
 */
package com.b5m.korea.fragments.detail;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.ImageBrowseActivity;

import java.util.List;

class BannerClickListener implements View.OnClickListener {

    final B5MDetailFragment fragment;

    BannerClickListener(B5MDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps that come before the detail response arrives are ignored, because there are no
        // banners yet.
        if (fragment.detailItem != null) {
            final Integer index = fragment.detailView.getHeadSelection();
            List<String> list = fragment.detailItem.getBanners();
            String[] images = list.toArray(new String[list.size()]);
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", images);
            // The position is the head's current selection, so the browser opens on the banner the
            // user was looking at.
            bundle.putInt("position", index);
            ActivityLauncher.start(fragment.getActivity(), ImageBrowseActivity.class, bundle);

        }
    }
}
