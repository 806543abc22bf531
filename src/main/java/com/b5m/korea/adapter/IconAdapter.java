/*
 * Binds a quick-entry grid cell: the image comes from the first image name present, the name text
 * is shown or hidden per item, and a tap opens the item's url.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.model.IconItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The quick-entry icons of a home page (four to a row); the name shows under an icon whose
 * "is_use_name" is 1. A tap opens the icon's url.
 */
public class IconAdapter extends ListItemAdapter<IconItem> {

    public IconAdapter(Context context, List<IconItem> items) {
        super(context, items, R.layout.home_grid_item);
    }

    @Override
    void bindItem(View view, IconItem item) {
        ImageLoader.getInstance().display((SimpleDraweeView) view.findViewById(R.id.item_image),
                first(item.imageUrl, item.imgUrl, item.image));
        TextView name = (TextView) view.findViewById(R.id.item_name);
        name.setText(item.name);
        // Any of the three flags equal to 1 shows the name, so useName 0, useNameType 0 and state
        // 1 still shows it.
        boolean showName = item.useName == 1 || item.useNameType == 1 || item.state == 1;
        // Visibility is set both ways because a recycled cell keeps the previous item's setting.
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new UrlClickListener(this, item.url));
    }
}
