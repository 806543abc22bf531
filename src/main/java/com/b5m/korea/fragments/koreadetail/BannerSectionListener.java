/*
 * When the scroll wrapper reports that its bottom was reached, this loads the first banner
 * section's URL into the fragment's web-content child fragment. It returns true only when the
 * detail is cached and the URL was set, and false before that.
 */
package com.b5m.korea.fragments.koreadetail;

import com.b5m.core.views.detail.MScrollWrapperView;
import com.b5m.korea.modem.KoreaDetailItem;

import java.util.List;

class BannerSectionListener
  implements MScrollWrapperView.BottomReachedListener
{
  final KoreaDetailFragment fragment;
  
  BannerSectionListener(KoreaDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onBottomReached()
  {
    if (this.fragment.detailCache.getDetail() != null)
    {
      DetailUrlFragment urlFragment = this.fragment.urlFragment;
      List sections = this.fragment.detailCache.getDetail().getBanner_obj().getSection();
      // Assumes the section list holds at least one entry. Only the first section's URL is loaded.
      String sectionUrl = ((KoreaDetailItem.Banner_objEntity.SectionEntity)sections.get(0)).getUrl();
      urlFragment.setUrl(sectionUrl);
      return true;
    }
    return false;
  }
}
