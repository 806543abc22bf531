/*
 * Inflates the rebate bottom bar with a single buy button tagged 0, whose clicks post
 * TabIndexEvent(0) on the default EventBus. It keeps the rebate text view so formatRebate can fill
 * it in afterwards.
 */
package com.b5m.korea.views.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.events.TabIndexEvent;

import de.greenrobot.event.EventBus;

/**
 * 详情页底部栏
 */
public class DetailBottomRebate extends DetailBottomBase implements View.OnClickListener
{
    /**
     * Set only in createView, so formatRebate must not be called before the view is built.
     */
    private TextView rebateText;

    public void formatRebate(String text)
    {
        // The "%s" format turns a null argument into the literal text "null" instead of throwing.
        rebateText.setText(String.format("%s", text));
    }

    @Override
    public View createView(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_rebate, null);
        rebateText = (TextView) v.findViewById(R.id.rebate_tv);
        Button goToBuy = (Button) v.findViewById(R.id.detail_buy_now);
        goToBuy.setTag(0);
        goToBuy.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v)
    {
        Integer index = (Integer) v.getTag();
        EventBus.getDefault().post(new TabIndexEvent(index));
    }
}
