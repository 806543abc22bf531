/*
 * Receives the product detail response for B5MDetailFragment, fills the fragment from it and hides
 * the loading animation.
 */
package com.b5m.korea.fragments.detail;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener;
import com.b5m.korea.modem.DetailItem;

class DetailResponseListener implements ResponseListener {

    final B5MDetailFragment fragment;

    DetailResponseListener(B5MDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // Fastjson parses the response JSON into a DetailItem. The banners, the index page URL and
        // the show type all come from this item.
        fragment .detailItem = JSON.parseObject(response.json, DetailItem.class);
        fragment .bannerAdapter.setBanners(fragment .detailItem.getBanners());
        fragment .detailView.updateIndicators();
        // Moving to the bottom is enabled only now, once detailItem exists for the bottom-reached
        // listener.
        fragment .detailView.setCanMoveToBottom(true);
        fragment .indexFragment.loadScript(fragment.detailItem.getIndex());
        fragment .loadingAnimation.cancel();
        fragment .loadingAnimation.setVisibility(View.GONE);
        // setType runs last because it reads fields of detailItem.
        fragment.setType(fragment .detailItem.getShow_type());
    }

    @Override
    public void onError(VolleyError error) {
        // On error only the animation stops. detailItem stays null, so banner taps are ignored and
        // the bottom-reached check keeps returning false.
        fragment .loadingAnimation.cancel();
        fragment .loadingAnimation.setVisibility(View.GONE);
    }
}
