/*
 * Turns the coupon list reply into CouponStruct objects, writes them into the static
 * DetailCouponDialog.couponList, then notifies the adapter. The list is shared through that static
 * field, so every reader sees the replacement.
 */
package com.b5m.korea.dialog;

import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.korea.modem.KoreaDetailItem;
import com.b5m.korea.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The coupon list reply of DetailCouponDialog ({"data":[coupon]}, with CouponStruct's names): it
 * replaces the dialog's list and redraws it.
 */
class CouponListCallback extends ResponseListener2 {
    final DetailCouponDialog.CouponAdapter adapter;
    final String refreshType;

    CouponListCallback(DetailCouponDialog.CouponAdapter adapter, String refreshType) {
        this.adapter = adapter;
        this.refreshType = refreshType;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        try {
            JSONArray array = new JSONObject(response.json).getJSONArray("data");
            // CouponStruct is an inner class, so each one needs an enclosing DataEntity; one
            // throwaway owner serves them all.
            KoreaDetailItem.DataEntity owner = new KoreaDetailItem().new DataEntity();
            List<KoreaDetailItem.DataEntity.CouponStruct> coupons = DetailCouponDialog.couponList;
            // Cleared only after the reply has parsed as an object with a data array, so a
            // malformed reply keeps the old list.
            coupons.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                KoreaDetailItem.DataEntity.CouponStruct coupon = owner.new CouponStruct();
                // Missing keys fall back to the opt defaults: false, 0 or an empty string.
                coupon.isGet = object.optBoolean("isGet");
                coupon.reduce = object.optInt("reduce");
                coupon.scope = object.optString("scope");
                coupon.showContent = object.optString("showContent");
                coupon.timeStr = object.optString("timeStr");
                coupon.descr = object.optString("descr");
                coupons.add(coupon);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Errors are only logged, with the refresh type. After a failure partway through the
            // loop, the list holds the coupons read so far.
            Logger.d("CouponListCallback(" + refreshType + ") : exception = " + e);
        }
    }
}
