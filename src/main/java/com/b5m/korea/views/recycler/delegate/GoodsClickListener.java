/*
 * Click handler for goods cells: it puts its goods into a Bundle and passes the Bundle, with the
 * clicked view, to bindView.
 */
package com.b5m.korea.views.recycler.delegate;

import android.os.Bundle;
import android.view.View;

import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.modem.GoodsList;

class GoodsClickListener implements View.OnClickListener {
    final ViewBinder binder;
    final GoodsList goods;

    GoodsClickListener(ViewBinder binder, GoodsList goods) {
        this.binder = binder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle on each click, so no data from one click carries into the next.
        Bundle bundle = new Bundle();
        // GoodsList must be Parcelable for this call to compile.
        bundle.putParcelable("GoodsList", goods);
        binder.bindView(v, bundle);
    }
}
