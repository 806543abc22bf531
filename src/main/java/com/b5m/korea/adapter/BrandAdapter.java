/*
 * Binds a logo grid cell from an IconItem. It takes the first image name present, hides the name
 * text, and routes taps to the adapter's openUrl.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.View;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.model.IconItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The brand logos of a home page floor; a tap opens the brand's url.
 */
public class BrandAdapter extends ListItemAdapter<IconItem> {

    public BrandAdapter(Context context, List<IconItem> items) {
        super(context, items, R.layout.home_grid_item);
    }

    @Override
    void bindItem(View view, IconItem item) {
        ImageLoader.getInstance().display((SimpleDraweeView) view.findViewById(R.id.item_image),
                first(item.imageUrl, item.imgUrl, item.image));
        // The shared grid cell layout has a name view; brands show only the image.
        view.findViewById(R.id.item_name).setVisibility(View.GONE);
        view.setOnClickListener(new UrlClickListener(this, item.url));
    }
}
