/*
 * Forwards a successful SKU and stock response to the detail fragment. It does so only while the
 * fragment is still added, because onDetailLoaded uses the fragment's views and resources.
 */
package com.b5m.korea.fragments.koreadetail;

import com.android.volley.api.BaseResponse2;
import com.b5m.korea.api.ApiResponseListener;

class DetailResponseListener extends ApiResponseListener {
  final KoreaDetailFragment fragment;

  DetailResponseListener(KoreaDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(BaseResponse2 response) {
    super.onResponse(response);
    if (this.fragment.isAdded()) {
      this.fragment.onDetailLoaded(response);
    }
  }
}
