/*
 * Turns a tap on the home banner carousel into a navigation request. It looks up the tapped banner
 * and passes its link and name to the owning adapter's ViewBinder, with the carousel as the source
 * view.
 */
package com.b5m.korea.adapter;

import android.os.Bundle;

import com.b5m.korea.modem.BannerItem;
import com.b5m.korea.views.ScrollViewBanner;

import java.util.List;

class BannerClickListener implements ScrollViewBanner.OnBannerClickListener {
    final HomeAdapter.BannerHolder holder;
    final HomeAdapter owner;

    BannerClickListener(HomeAdapter.BannerHolder holder, HomeAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onItemClick(int index) {
        // Read from the carousel at click time, so the index always refers to the banners it
        // currently shows.
        List<BannerItem> banners = holder.banner.getListImage();
        // An index past the end, or a missing list, ignores the tap.
        if (banners != null && index < banners.size()) {
            Bundle params = new Bundle();
            params.putString("url", banners.get(index).link);
            params.putBoolean("isFirstPage", true);
            params.putString("eventAgent", banners.get(index).name);
            if (owner.navigator != null) {
                owner.navigator.bindView(this.holder.banner, params);
            }
        }
    }
}
