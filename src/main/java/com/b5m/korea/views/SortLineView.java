/*
 * Sort bar inflated from sort_view_layout, with the sales, price, pop and filter texts and a
 * bottom line image exposed as public fields. All four texts share one SortLineClickListener built
 * around this view, and setSortOnClickListener stores the outside OnSortClickListener in
 * sortListener.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.korea.R;

import org.json.JSONException;

public class SortLineView extends RelativeLayout {
public ImageView bottomLine;
public TextView salesText;
public TextView priceText;
public TextView popText;
public TextView filterText;
OnSortClickListener sortListener;

    public SortLineView(Context context) {
        super(context);
        init();
    }

    public SortLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SortLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater innerInflater = LayoutInflater.from(getContext());
        innerInflater.inflate(R.layout.sort_view_layout, this, true);
        salesText = (TextView) findViewById(R.id.sales_tv);
        priceText = (TextView) findViewById(R.id.price_tv);
        popText = (TextView) findViewById(R.id.pop_tv);
        filterText = (TextView) findViewById(R.id.filter_tv);
        salesText.setOnClickListener(sortClickListener);
        priceText.setOnClickListener(sortClickListener);
        popText.setOnClickListener(sortClickListener);
        filterText.setOnClickListener(sortClickListener);
        bottomLine = (ImageView) findViewById(R.id.bottom_line);
    }

    /**
     * Field initializers run before any constructor body, so this is already set when init
     * attaches it, even though it is declared below.
     */
    OnClickListener sortClickListener = new SortLineClickListener(this);
    public void setSortOnClickListener(OnSortClickListener listener) {
        this.sortListener = listener;
    }

    public interface OnSortClickListener {
         /**
          * May throw JSONException, so the caller must handle it.
          */
         void onClick(View view) throws JSONException;
    }
}
