/*
 * Opens the loaded detail's first "new sale app" URL in the in-app browser. It does nothing before
 * the detail data exists, or when the URL list is null or empty.
 */
package com.b5m.korea.fragments.koreadetail;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.BrowserActivity;

import java.util.List;

class NewSaleAppClickListener implements View.OnClickListener {
  final DetailInfoFragment fragment;

  NewSaleAppClickListener(DetailInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    List urls;
    Bundle bundle;
    if ((fragment.detailItem != null) && (fragment.detailItem.data != null)) {
      urls = fragment.detailItem.data.korea_new_sale_app_url;
      // Only the first URL is used, even when the list holds several.
      if ((urls != null) && (urls.size() > 0)) {
        bundle = new Bundle();
        bundle.putString("url", (String) urls.get(0));
        ActivityLauncher.launch(fragment.getActivity(), BrowserActivity.class, bundle, false);
      }
    }
  }
}
