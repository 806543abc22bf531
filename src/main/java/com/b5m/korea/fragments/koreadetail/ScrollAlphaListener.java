/*
 * Fades the detail page's title bar from transparent to opaque white as the content scrolls. The
 * vertical scroll offset is turned into an alpha in proportion to the banner pager's height, and
 * the horizontal offset is ignored.
 */
package com.b5m.korea.fragments.koreadetail;

import android.graphics.Color;

import com.b5m.core.views.detail.BaseScrollView;

class ScrollAlphaListener
  implements BaseScrollView.OnTranslateListener
{
  final KoreaDetailFragment fragment;
  
  ScrollAlphaListener(KoreaDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onTranslate(int scrollX, int scrollY)
  {
    int alpha = (int)(scrollY / this.fragment.detailView.getViewPagerHeight() * 255.0F);
    // title bar fades in as the banner scrolls away, capped at fully opaque
    int clampedAlpha = alpha > 255 ? 255 : alpha;
    int color = Color.argb(clampedAlpha, 255, 255, 255);
    this.fragment.titleBar.setBackgroundColor(color);
  }
}
