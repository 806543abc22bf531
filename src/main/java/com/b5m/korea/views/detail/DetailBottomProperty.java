/*
 * Inflates the property bottom bar, tags its buy button 0 and its image 1, and posts the clicked
 * view's tag as a TabIndexEvent on the default EventBus.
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
 * 详情页底部栏
 */
public class DetailBottomProperty extends DetailBottomBase implements View.OnClickListener
{
    @Override
    public View createView(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom_property, null);
        Button goToBuy = (Button) v.findViewById(R.id.detail_buy_now);
        goToBuy.setTag(0);
        goToBuy.setOnClickListener(this);
        ImageView goToHome = (ImageView) v.findViewById(R.id.detail_cart_img);
        // Unlike the normal bar, index 1 here comes from the image, so a subscriber receives the
        // same number for a different control depending on which bar is shown.
        goToHome.setTag(1);
        goToHome.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v)
    {
        Integer index = (Integer) v.getTag();
        EventBus.getDefault().post(new TabIndexEvent(index));
    }
}
