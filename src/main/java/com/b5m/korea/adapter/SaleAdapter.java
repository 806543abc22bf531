/*
 * Binds a sales tile: the picture and the flag come from the first present of their alternative
 * names, followed by the title and sale price. Taps go to the navigator through
 * SaleItemClickListener when one was given, and otherwise open the url through openUrl.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.model.SaleItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The goods tiles of a home page sales floor: picture, country flag, title and price. A tap goes
 * to the navigator with the url, or opens the url when there is none.
 */
public class SaleAdapter extends ListItemAdapter<SaleItem> {
    /**
     * May be null; SaleItemClickListener reads it at click time.
     */
    final ViewBinder navigator;

    public SaleAdapter(Context context, List<SaleItem> items, ViewBinder navigator) {
        super(context, items, R.layout.home_goods_item);
        this.navigator = navigator;
    }

    @Override
    void bindItem(View view, SaleItem item) {
        ImageLoader.getInstance().display((SimpleDraweeView) view.findViewById(R.id.item_image),
                first(item.imageUrl, item.imgUrl, item.image));
        // The flag is loaded the same way as the picture, into its own view.
        ImageLoader.getInstance().display((SimpleDraweeView) view.findViewById(R.id.item_flag),
                first(item.countryIcon, item.countryIconUrl, item.nation_image));
        ((TextView) view.findViewById(R.id.item_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.item_price)).setText(item.salePrice);
        // The choice is made on every bind, but navigator never changes after construction, so all
        // tiles take the same path.
        if (navigator == null) {
            view.setOnClickListener(new UrlClickListener(this, item.url));
        } else {
            view.setOnClickListener(new SaleItemClickListener(this, item.url));
        }
    }
}
