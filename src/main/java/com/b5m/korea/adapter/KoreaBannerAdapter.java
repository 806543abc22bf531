/*
 * Extends the image banner with an optional overlay, which the image view's hierarchy draws over
 * each page.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.b5m.korea.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Banner of the Korea detail page: direct-mail goods (send_type 1) carry the warehouse flag over
 * each image.
 */
public class KoreaBannerAdapter extends BannerAdapter {

    private boolean sendTypeFlag;

    public KoreaBannerAdapter(Context context) {
        super(context);
    }

    public void setSendTypeFlag(boolean sendTypeFlag) {
        // Does not notify, so only pages built afterwards get or lose the overlay; set it before
        // setBanners.
        this.sendTypeFlag = sendTypeFlag;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class has already added the view to the container; only the overlay is added
        // here.
        SimpleDraweeView imageView = (SimpleDraweeView) super.instantiateItem(container, position);
        if (sendTypeFlag) {
            imageView.getHierarchy().setControllerOverlay(context.getResources().getDrawable(R.drawable.icon_warehouse_flag01));
        }
        return imageView;
    }
}
