package com.b5m.korea.fragments.detail;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.g;
import com.android.volley.api.j;
import com.android.volley.y;
import com.b5m.korea.modem.DetailItem;

/**
 * Handles the product detail response: fills banners, loads the index page and sets the bottom
 * bar.
 */
class DetailResponseListener implements g {

    final B5MDetailFragment fragment;

    DetailResponseListener(B5MDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(j response) {
        // The body is parsed into DetailItem; later steps all read from it, so it must be set
        // first.
        fragment .detailItem = JSON.parseObject(response.aO, DetailItem.class);
        fragment .bannerAdapter.setBanners(fragment .detailItem.getBanners());
        fragment .detailView.updateIndicators();
        // Moving to the bottom is allowed only now that data exists.
        fragment .detailView.setCanMoveToBottom(true);
        fragment .indexFragment.loadScript(fragment.detailItem.getIndex());
        fragment .loadingAnimation.cancel();
        fragment .loadingAnimation.setVisibility(View.GONE);
        fragment.setType(fragment .detailItem.getShow_type());
    }

    @Override
    public void d(y error) {
        fragment .loadingAnimation.cancel();
        fragment .loadingAnimation.setVisibility(View.GONE);
    }
}
