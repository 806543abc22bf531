/*
 * Inflates goods_grid_item cells and binds them from the GoodsList entries of the shared item
 * list; pictures load through ImageLoader and taps go to a GoodsClickListener.
 */
package com.b5m.korea.views.recycler.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.views.recycler.BaseViewHolder;
import com.b5m.korea.views.recycler.adapter.MultiTypeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A goods cell (view type 1): picture, title and price; a tap hands the goods to the binder under
 * the key "GoodsList".
 */
public class GoodsAdapter extends BaseAdapter2<GoodsAdapter.GoodsViewHolder> {
    /**
     * Handed to every click listener this delegate creates.
     */
    private final ViewBinder binder;

    public GoodsAdapter(MultiTypeAdapter adapter, ViewBinder binder) {
        super(adapter);
        this.binder = binder;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.goods_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // With header 1, adapter position 1 reads the first item.
        GoodsList goods = (GoodsList) adapter.getItems().get(position - adapter.header);
        holder.titleView.setText(goods.Title);
        // The price is passed to the goods_price string resource as its format argument.
        holder.priceView.setText(holder.itemView.getContext().getString(R.string.goods_price, goods.Price));
        // Every bind requests the picture again for the recycled view.
        ImageLoader.getInstance().display(holder.pictureView, goods.Picture);
        // A new listener on each bind ties the tap to this position's goods, not to whatever the
        // recycled holder showed before.
        holder.itemView.setOnClickListener(new GoodsClickListener(binder, goods));
    }

    public static class GoodsViewHolder extends BaseViewHolder {
        final SimpleDraweeView pictureView;
        final TextView titleView;
        final TextView priceView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and kept for every bind.
            pictureView = (SimpleDraweeView) itemView.findViewById(R.id.goods_picture);
            titleView = (TextView) itemView.findViewById(R.id.goods_title);
            priceView = (TextView) itemView.findViewById(R.id.goods_price);
        }
    }
}
