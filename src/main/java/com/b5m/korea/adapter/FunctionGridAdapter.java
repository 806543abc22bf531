/*
 * Binds a user-page function cell: the icon url goes to the shared image loader, the title to the
 * name view, and a tap opens the function's url through ListItemAdapter.openUrl.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.model.FunctionItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The function grid of the user page: icon and title; a tap opens the function's url.
 */
public class FunctionGridAdapter extends ListItemAdapter<FunctionItem> {

    public FunctionGridAdapter(Context context, List<FunctionItem> items) {
        super(context, items, R.layout.home_grid_item);
    }

    @Override
    void bindItem(View view, FunctionItem item) {
        ImageLoader.getInstance().display((SimpleDraweeView) view.findViewById(R.id.item_image), item.imgUrl);
        ((TextView) view.findViewById(R.id.item_name)).setText(item.title);
        // Set on every bind, so a recycled cell opens its current item's url.
        view.setOnClickListener(new UrlClickListener(this, item.url));
    }
}
