/*
 * Handles a click on one row of the recommended-goods list. It keeps the row index from creation
 * and, on click, looks up that item in the adapter's list. It then asks the adapter's outer
 * fragment to open the detail page for that item's id.
 */
package com.b5m.korea.fragments.koreadetail;

import android.view.View;

import com.b5m.korea.modem.KoreaDetailItem;

import java.util.List;

class CommGoodsClickListener implements View.OnClickListener {
  final DetailInfoFragment.CommendationAdapter adapter;
  final int position;

  CommGoodsClickListener(DetailInfoFragment.CommendationAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    List commendations = this.adapter.commendations;
    int index = this.position;
    // The list is read at click time, so the stored index applies to whatever list the adapter
    // holds then.
    String id = ((KoreaDetailItem.DataEntity.CommGoodsInfo) commendations.get(index)).id;
    this.adapter.outer.openDetailPage(id);
  }
}
