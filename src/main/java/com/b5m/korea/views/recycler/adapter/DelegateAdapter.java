/*
 * Binds the view types that have no registered delegate. onBindDefault casts the holder to
 * BaseViewHolder, and bindItem binds header holders through a new HeaderAdapter built over this
 * adapter. Other holders are left unbound.
 */
package com.b5m.korea.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;

import com.b5m.korea.views.recycler.BaseViewHolder;
import com.b5m.korea.views.recycler.delegate.HeaderAdapter;

public class DelegateAdapter extends MultiTypeAdapter {
  @Override
  protected void onBindDefault(RecyclerView.ViewHolder holder, int position) {
    bindItem((BaseViewHolder) holder, position);
  }

  protected void bindItem(BaseViewHolder holder, int position) {
    if (holder instanceof HeaderAdapter.HeaderViewHolder) {
      new HeaderAdapter(this).onBindViewHolder((HeaderAdapter.HeaderViewHolder) holder, position);
    }

  }

}
