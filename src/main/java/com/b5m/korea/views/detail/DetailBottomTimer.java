/*
 * Inflates the countdown bottom bar, keeps its TimerView for setRemaining, and posts
 * TabIndexEvent(0) on the default EventBus when the buy button is clicked.
 */
package com.b5m.korea.views.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.b5m.core.views.TimerView;
import com.b5m.korea.R;
import com.b5m.korea.events.TabIndexEvent;

import de.greenrobot.event.EventBus;

/**
 * 详情页倒计时底部栏
 */
public class DetailBottomTimer extends DetailBottomBase implements View.OnClickListener
{

    private TimerView timerView;

    @Override
    public View createView(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_time, null);
        timerView = (TimerView) v.findViewById(R.id.timerView);
        Button goToBuy = (Button) v.findViewById(R.id.detail_buy_now);
        goToBuy.setTag(0);
        goToBuy.setOnClickListener(this);
        return v;
    }

    /**
     * Passes the value straight to the TimerView captured in createView; calling this before
     * createView dereferences a null field.
     */
    public void setRemaining(long remaining)
    {
        timerView.setRemainingTime(remaining);
    }

    @Override
    public void onClick(View v)
    {
        Integer index = (Integer) v.getTag();
        EventBus.getDefault().post(new TabIndexEvent(index));
    }
}
