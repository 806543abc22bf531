/*
 * Shows a bottom, full-width dialog listing a product's coupons. showCoupons puts the list and
 * product id into static fields and shows the fragment, reusing one already registered under the
 * same tag. initViews binds an adapter to that static list. On every resume, onResume builds the
 * coupon-list URL from the static product id and has the adapter fetch it. The response goes to a
 * CouponListCallback given the adapter and the refresh type. Rows are styled by whether the coupon
 * has already been taken (isGet).
 */
package com.b5m.korea.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.korea.R;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.modem.KoreaDetailItem;
import com.b5m.korea.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DetailCouponDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Static, so all instances share the last list and id passed to showCoupons.
     */
    static List<KoreaDetailItem.DataEntity.CouponStruct> couponList = new ArrayList<KoreaDetailItem.DataEntity.CouponStruct>();
    static String couponProductId =null;
    CouponAdapter adapter;

    public static void showCoupons(FragmentManager fragmentManager, List<KoreaDetailItem.DataEntity.CouponStruct> couponList, String productId) {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("DetailCouponDialog");
        DialogFragment goodsDialog = fragment == null ? new DetailCouponDialog() : fragment;

        // The adapter is built over this same list object, not a copy of it.
        DetailCouponDialog.couponList = couponList;
        goodsDialog.show(fragmentManager, "DetailCouponDialog");
        // show only commits a fragment transaction that runs later, so this id is set before
        // onResume reads it, despite coming after show.
        couponProductId = productId;
    }

    private ListView couponListView;

    @Override
    protected void initViews(View rootView) {
        couponListView = (ListView) rootView.findViewById(R.id.coupon_list);
        adapter = new CouponAdapter(getActivity(), couponList);
        couponListView.setAdapter(adapter);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    protected int getThemeStyle() {
        return R.style.mDialog;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_coupon_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                getDialog().dismiss();
                break;
        }
    }

    class CouponAdapter extends BaseAdapter {
        Context mContext;
        private List<KoreaDetailItem.DataEntity.CouponStruct> coupons;
        private LayoutInflater mInflater;

        public CouponAdapter(Context mContext, List<KoreaDetailItem.DataEntity.CouponStruct> coupons) {
            this.mContext = mContext;
            this.coupons = coupons;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Issues a GET. The response is handed to a CouponListCallback holding this adapter and
         * the given refresh type.
         */
        final void fetchCoupons(String url, String refreshType) {
            new com.android.volley.api.JsonRequest(new CouponListCallback(this, refreshType)).setUrl(url).setMethod(com.android.volley.Request.Method.GET).send();
        }

        @Override
        public int getCount() {
            // An empty coupon list gives zero rows; row count and lookups follow whatever list the
            // adapter holds.
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses a view holder stored in the row's tag. Every call resets background, colors, text
         * and listeners, so a recycled row shows nothing from its previous coupon.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CouponViewHolder coupViewHolder = null;
            if (convertView == null) {
                coupViewHolder = new CouponViewHolder();
                convertView = mInflater.inflate(R.layout.coupon_detail_layout, null);
                convertView.setTag(coupViewHolder);
                coupViewHolder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
                coupViewHolder.moneySignText =(TextView)convertView.findViewById(R.id.money_sign);
                coupViewHolder.priceText = (TextView) convertView.findViewById(R.id.price);
                coupViewHolder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.check_layout);
                coupViewHolder.checkImage = (ImageView) convertView.findViewById(R.id.check_img);
                coupViewHolder.couponNameText = (TextView) convertView.findViewById(R.id.coupon_name);
                coupViewHolder.conditionText = (TextView)convertView.findViewById(R.id.condition);
                coupViewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
                coupViewHolder.descriptionText = (TextView) convertView.findViewById(R.id.description);
            } else {
                coupViewHolder = (CouponViewHolder) convertView.getTag();
            }
            final KoreaDetailItem.DataEntity.CouponStruct couponStruct = coupons.get(position);
            // A coupon not yet taken uses the coupon_get background with color_FF6699 price and
            // color_333333 name and condition. A taken one uses coupon_getted with color_666666
            // throughout.
            if (!couponStruct.isGet) {
                coupViewHolder.backgroundLayout.setBackgroundResource(R.drawable.coupon_get);
                coupViewHolder.moneySignText.setTextColor(mContext.getResources().getColor(R.color.color_FF6699));
                coupViewHolder.priceText.setTextColor(mContext.getResources().getColor(R.color.color_FF6699));
                coupViewHolder.couponNameText.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                coupViewHolder.conditionText.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                coupViewHolder.backgroundLayout.setBackgroundResource(R.drawable.coupon_getted);
                coupViewHolder.moneySignText.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                coupViewHolder.priceText.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                coupViewHolder.couponNameText.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                coupViewHolder.conditionText.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }

            // Concatenating with an empty string makes setText receive text, whatever type reduce
            // has.
            coupViewHolder.priceText.setText("" + couponStruct.reduce);
            coupViewHolder.couponNameText.setText(couponStruct.scope);
            coupViewHolder.conditionText.setText(couponStruct.showContent);
            coupViewHolder.timeText.setText(couponStruct.timeStr);
            coupViewHolder.descriptionText.setText(couponStruct.descr);
            // Fresh listeners are made on each bind, so a click acts on the coupon and holder for
            // the row's current position.
            coupViewHolder.backgroundLayout.setOnClickListener(new CouponClickListener(this, couponStruct));
            coupViewHolder.checkLayout.setOnClickListener(new CouponCheckClickListener(this, coupViewHolder));
            return convertView;
        }

        class CouponViewHolder {
            RelativeLayout backgroundLayout;
            TextView priceText;
            TextView couponNameText;
            TextView conditionText;
            TextView timeText;
            TextView descriptionText;
            RelativeLayout checkLayout;
            ImageView checkImage;
            TextView moneySignText;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The product id is appended as-is after productId=. Because this runs on each resume, the
        // list is fetched again whenever the dialog comes back to the foreground.
        String url = UrlBuilder.buildUrl("api/product?action=apiProductCouponList&productId=", "http://shop.example") + couponProductId;
        Logger.d("DetailCouponAdapter().onResponse(get) : url = " + url);
        adapter.fetchCoupons(url, "refresh");
    }
}
