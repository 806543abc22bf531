/*
 * Toggles one coupon row between open and closed, keeping that state in the check image's selected
 * flag.
 */
package com.b5m.korea.dialog;

import android.view.View;

/**
 * The check mark of a coupon row shows or hides the coupon's description.
 */
class CouponCheckClickListener implements View.OnClickListener {
    final DetailCouponDialog.CouponAdapter adapter;
    final DetailCouponDialog.CouponAdapter.CouponViewHolder holder;

    CouponCheckClickListener(DetailCouponDialog.CouponAdapter adapter, DetailCouponDialog.CouponAdapter.CouponViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The selected flag is the only record of the state, so the next tap reads it to flip
        // back.
        boolean open = !holder.checkImage.isSelected();
        holder.checkImage.setSelected(open);
        // The description shows exactly when the check is selected.
        holder.descriptionText.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
