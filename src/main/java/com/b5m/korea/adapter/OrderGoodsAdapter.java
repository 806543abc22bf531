/*
 * Lists reviewable goods and forwards the tapped one to a Handler. The adapter itself is the click
 * listener of every row. getView stores the row's position in its tag, and onClick reads it back
 * to find the item and copies its fields into the message data.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.model.GoodsItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Goods a user may review, one grid cell each; a tap sends the goods to the handler as a bundle
 * {img, title, url, goodsId, shopCode, platformCode}.
 */
public class OrderGoodsAdapter extends BaseListAdapter<GoodsItem> implements View.OnClickListener {

    private final Handler handler;

    public OrderGoodsAdapter(Context context, List<GoodsItem> items, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_goods_item, parent, false);
            // Attached once per inflated row; recycled rows keep it, so only the tag changes on
            // rebind.
            convertView.setOnClickListener(this);
        }
        GoodsItem item = getList().get(position);
        ImageLoader.getInstance().display((SimpleDraweeView) convertView.findViewById(R.id.goods_img), item.goodsImg);
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(item.goodsName);
        // Stored as an Integer that onClick casts back. It is rewritten on every bind, so a
        // recycled row always points at its current position.
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        GoodsItem item = getList().get((Integer) v.getTag());
        Bundle b = new Bundle();
        b.putString("img", item.goodsImg);
        b.putString("title", item.goodsName);
        b.putString("url", item.goodsUrl);
        b.putString("goodsId", item.goodsId);
        b.putString("shopCode", item.shopCode);
        b.putString("platformCode", item.platformCode);
        // obtainMessage takes a pooled message that is already targeted at this handler.
        Message msg = handler.obtainMessage();
        msg.setData(b);
        // Delivery happens on the handler's thread, after this click returns.
        handler.sendMessage(msg);
    }
}
