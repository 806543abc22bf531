/*
 * Opens the image browser when the product banner is tapped. It passes every banner image URL and
 * the page currently shown, so browsing starts on the tapped image. Nothing happens until the
 * fragment's cached detail has loaded.
 */
package com.b5m.korea.fragments.koreadetail;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.activity.ImageBrowseActivity;

import java.util.List;

class BannerClickListener
  implements View.OnClickListener
{
  final KoreaDetailFragment fragment;
  
  BannerClickListener(KoreaDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.fragment.detailCache.getDetail() != null)
    {
      Integer selection = this.fragment.detailView.getHeadSelection();
      List banners = this.fragment.detailCache.getDetail().getBanner_obj().getBanners();
      // The raw banner list is copied into a String array because a Bundle stores typed arrays
      // only.
      String[] images = (String[])banners.toArray(new String[banners.size()]);
      Bundle bundle = new Bundle();
      bundle.putStringArray("images", images);
      bundle.putInt("position", selection.intValue());
      ActivityLauncher.launch(this.fragment.getActivity(), ImageBrowseActivity.class, bundle);
	}
  }
}
