/*
 * Binds a goods row from a GoodsItem into the home_goods_item layout and routes taps through
 * openUrl, which starts ActionActivity.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.model.GoodsItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The goods rows of a home page list: picture, title, description and price; a tap opens the
 * goods url.
 */
public class GoodsAdapter2 extends ListItemAdapter<GoodsItem> {

    public GoodsAdapter2(Context context, List<GoodsItem> items) {
        super(context, items, R.layout.home_goods_item);
    }

    @Override
    void bindItem(View view, GoodsItem item) {
        // The picture comes from imageUrl, or from imgUrl when that is null; with both null the
        // loader gets null.
        ImageLoader.getInstance().display((SimpleDraweeView) view.findViewById(R.id.item_image),
                first(item.imageUrl, item.imgUrl));
        ((TextView) view.findViewById(R.id.item_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.item_description)).setText(item.description);
        ((TextView) view.findViewById(R.id.item_price)).setText(item.price);
        // Each bind installs a fresh listener holding this item's url.
        view.setOnClickListener(new UrlClickListener(this, item.url));
    }
}
