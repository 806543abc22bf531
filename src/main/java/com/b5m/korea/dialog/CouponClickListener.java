/*
 * Handles a tap on a coupon in the detail coupon dialog by asking again for the whole coupon list
 * of the product held in DetailCouponDialog.couponProductId.
 */
package com.b5m.korea.dialog;

import android.view.View;

import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.modem.KoreaDetailItem;

/**
 * A tap on a coupon not yet collected asks for the product's coupon list again, so its state is
 * the server's (a coupon carries no id to collect it by).
 */
class CouponClickListener implements View.OnClickListener {
    final DetailCouponDialog.CouponAdapter adapter;
    final KoreaDetailItem.DataEntity.CouponStruct coupon;

    CouponClickListener(DetailCouponDialog.CouponAdapter adapter, KoreaDetailItem.DataEntity.CouponStruct coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // Collected coupons ignore the tap; any other coupon calls fetchCoupons with the built url
        // and the type "refresh".
        if (!coupon.isGet) {
            adapter.fetchCoupons(UrlBuilder.buildUrl("api/product?action=apiProductCouponList&productId=", "http://shop.example")
                    + DetailCouponDialog.couponProductId, "refresh");
        }
    }
}
