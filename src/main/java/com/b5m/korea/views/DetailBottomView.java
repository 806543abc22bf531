/*
 * Hosts one bottom bar for a product detail. setType chooses a DetailBottomBase subclass, lets it
 * build its view and replaces whatever bar was shown before. setRebate and setTimer then act on
 * the current bar and do nothing when that bar has no matching part.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.views.detail.DetailBottomBase;
import com.b5m.korea.views.detail.DetailBottomNormal;
import com.b5m.korea.views.detail.DetailBottomProperty;
import com.b5m.korea.views.detail.DetailBottomRebate;
import com.b5m.korea.views.detail.DetailBottomTimer;

/**
 * The bottom bar of a product detail, swapped by product type: 1 rebate, 2 property, 3 countdown,
 * any other the normal bar (buy now, cart, home).
 */
public class DetailBottomView extends FrameLayout {

    private DetailBottomBase bar;
    private View barView;

    public DetailBottomView(Context context) {
        super(context);
    }

    public DetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this first: until it runs, bar and barView are null and the other setters do nothing.
     */
    public void setType(int type) {
        switch (type) {
            case 1:
                bar = new DetailBottomRebate();
                break;
            case 2:
                bar = new DetailBottomProperty();
                break;
            case 3:
                bar = new DetailBottomTimer();
                break;
            default:
                bar = new DetailBottomNormal();
                break;
        }
        // The old bar's view is removed first, so repeated calls never stack bars. The previous
        // DetailBottomBase object is simply replaced.
        removeAllViews();
        barView = bar.createView(getContext());
        addView(barView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The rebate text of the rebate bar. */
    public void setRebate(String rebate) {
        // Looks for rebate_tv in the current bar's view. The call is a no-op before setType or
        // when the bar's view has no such id.
        TextView rebateText = barView == null ? null : (TextView) barView.findViewById(R.id.rebate_tv);
        if (rebateText != null) {
            rebateText.setText(rebate);
        }
    }

    /** The time left, in milliseconds, on the countdown bar. */
    public void setTimer(long millis) {
        // Only the countdown bar (type 3) takes the time; with any other bar the value is ignored.
        if (bar instanceof DetailBottomTimer) {
            ((DetailBottomTimer) bar).setRemaining(millis);
        }
    }
}
