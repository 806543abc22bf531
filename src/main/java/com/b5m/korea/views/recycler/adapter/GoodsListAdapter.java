/*
 * Specialises MultiTypeAdapter to BaseViewHolder holders and GoodsList items and adds no behaviour
 * of its own.
 */
package com.b5m.korea.views.recycler.adapter;

import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.views.recycler.BaseViewHolder;

public class GoodsListAdapter extends MultiTypeAdapter<BaseViewHolder, GoodsList> {
}
