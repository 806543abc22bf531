/*
 * Lists coupons in a ListView whose adapter shares the fragment's coupon list. parseCoupons turns
 * each JSON object into a Coupon tagged with the given type, appends it and refreshes the adapter.
 * It also hides a cover layout once any data arrives.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.b5m.korea.R;
import com.b5m.korea.adapter.CouponAdapter;
import com.b5m.korea.model.Coupon;
import com.b5m.korea.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponFragment extends Fragment {
    /**
     * The adapter is built on this same list, so adding to it and notifying the adapter is enough
     * to update the screen.
     */
    private List<Coupon> coupons = new ArrayList<Coupon>();
    private CouponAdapter adapter;
    private ListView mListView;
    private RelativeLayout coverLayout;

    private void initViews(View root) {
        mListView = (ListView) root.findViewById(R.id.list_view);

        adapter = new CouponAdapter(getActivity(), coupons);
        mListView.setAdapter(adapter);

        coverLayout = (RelativeLayout) root.findViewById(R.id.cover_layout);
    }

    /**
     * Uses coverLayout and adapter, so it has to be called after onCreateView. Each call appends,
     * so the same array parsed twice shows every coupon twice.
     */
    public void parseCoupons(JSONArray array, int type) {
        Logger.d("initData() : array.length() = " + array.length());
        // The cover is hidden as soon as the array has entries, even if a later entry fails to
        // parse.
        if (array.length() > 0) coverLayout.setVisibility(View.GONE);
        try {
            for (int i = 0; i < array.length(); i++) {
                // Any missing key throws and ends the loop; coupons added before the failing entry
                // stay in the list.
                JSONObject obj = array.getJSONObject(i);
                Coupon coupon = new Coupon();

                coupon.type = type;
                coupon.url = obj.getString("appPromotionUrl");
                coupon.price = obj.getString("discountAmountStr");
                coupon.name = obj.getString("couponName");
                coupon.descText = obj.getString("descStr");
                coupon.timeText = obj.getString("timeStr");
                coupon.description = obj.getString("description");

                coupons.add(coupon);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.d("initData() : exception = " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.coupon_fragment, container, false);

        initViews(root);

        return root;
    }
}
