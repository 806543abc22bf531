/*
 * Fills each coupon row's five text views straight from the Coupon fields and attaches a listener
 * that opens the coupon url through ListItemAdapter.openUrl.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.model.Coupon;

import java.util.List;

/**
 * The rows of the coupon list: amount, name, condition, validity and description; a tap opens the
 * coupon's promotion page.
 */
public class CouponAdapter extends ListItemAdapter<Coupon> {

    public CouponAdapter(Context context, List<Coupon> items) {
        super(context, items, R.layout.coupon_detail_layout);
    }

    @Override
    void bindItem(View view, Coupon item) {
        ((TextView) view.findViewById(R.id.price)).setText(item.price);
        ((TextView) view.findViewById(R.id.coupon_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.condition)).setText(item.descText);
        ((TextView) view.findViewById(R.id.time)).setText(item.timeText);
        ((TextView) view.findViewById(R.id.description)).setText(item.description);
        // A new listener on every bind keeps a recycled row pointing at its current coupon's url.
        view.setOnClickListener(new UrlClickListener(this, item.url));
    }
}
