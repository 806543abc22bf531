/*
 * Passes the raw JSON text of a successful navigation reply to HomeContainerFragment.parseNav.
 * Errors go to ResponseListener2's own onError, since it is not overridden here.
 */
package com.b5m.korea.fragments;

import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * The navigation reply of HomeContainerFragment: its tabs and pages.
 */
class NavResponseListener extends ResponseListener2 {
    final HomeContainerFragment fragment;

    NavResponseListener(HomeContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        fragment.parseNav(response.json);
    }
}
