/*
 * Inflates the normal bottom bar, tags its two buttons and its image 0, 1 and 2, and registers
 * itself as their click listener. Each click posts a TabIndexEvent carrying the clicked view's tag
 * on the default EventBus. Subscribers decide what each index means.
 */
package com.b5m.korea.views.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.korea.R;
import com.b5m.korea.events.TabIndexEvent;

import de.greenrobot.event.EventBus;

/**
 * 详情页正常
 */
public class DetailBottomNormal extends DetailBottomBase implements View.OnClickListener
{
    @Override
    public View createView(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_normal, null);
        Button goToBuy = (Button) v.findViewById(R.id.detail_buy_now);
        goToBuy.setTag(0);
        goToBuy.setOnClickListener(this);
        Button goToCart = (Button) v.findViewById(R.id.detail_cart);
        goToCart.setTag(1);
        goToCart.setOnClickListener(this);
        ImageView goToHome = (ImageView) v.findViewById(R.id.detail_cart_img);
        goToHome.setTag(2);
        goToHome.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v)
    {
        // Only views tagged in createView get this listener, so the cast always sees an Integer;
        // tapping the image yields index 2.
        Integer index = (Integer) v.getTag();
        EventBus.getDefault().post(new TabIndexEvent(index));
    }
}
