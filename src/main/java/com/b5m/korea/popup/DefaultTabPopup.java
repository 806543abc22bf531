/*
 * Popup holding a fixed row of five shortcut tabs, built by initView rather than the constructor,
 * so it stays empty until initView runs, and each further call appends five more items. Each item
 * is inflated from the shared tab item layout, weighted equally in the default horizontal
 * container, tagged with its entity and wired to a ShortcutClickListener.
 */
package com.b5m.korea.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.modem.TargetsEntity;
import com.facebook.drawee.view.SimpleDraweeView;

public class DefaultTabPopup extends BasePopup {

    public DefaultTabPopup(Context context) {
        super(context);
        popupWindow.setOutsideTouchable(true);
        setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Assigned in createContentView during the super constructor; having no initializer, that
     * assignment survives subclass construction.
     */
    private LinearLayout container;

    @Override
    public View createContentView(Context context) {
        container = new LinearLayout(context);
        // getContext works here because BasePopup stores the context before calling
        // createContentView.
        container.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        container.setAlpha(0.9f);
        return container;
    }

    public void initView(){
        for (int i = 0; i < 5; i++){
            final TargetsEntity entity = new TargetsEntity();
            // -1 marks a URL shortcut; a non-negative value is a tab index that
            // ShortcutClickListener opens in WapTabActivity. Items 0, 2 and 4 map to tabs 0, 2 and
            // 3, while items 1 and 3 carry URLs.
            int tabId = -1;
            switch (i){
                case 0:
                    entity.title = "首页";
                    entity.drawable = R.drawable.home;
                    tabId = 0;
                    break;
                case 1:
                    entity.title = "搜索";
                    entity.drawable = R.drawable.search;
                    // needLogin is set here only; item 3 keeps whatever value a new TargetsEntity
                    // has.
                    entity.needLogin = false;
                    entity.url = "http://m.shop.example/s/categorys";
                    break;
                case 2:
                    entity.title = "购物车";
                    entity.drawable = R.drawable.carts;
                    tabId = 2;
                    break;
                case 3:
                    entity.title = "订单";
                    entity.drawable = R.drawable.orders;
                    entity.url = "http://m.shop.example/user/orderList";
                    break;
                case 4:
                    entity.title = "我的";
                    entity.drawable = R.drawable.users;
                    tabId = 3;
                    break;
            }
            addTab(entity, tabId);
        }
    }

    private void addTab(TargetsEntity entity, int tabId){
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.b5m_tabs_main_item, null);
        TextView textView = (TextView) itemView.findViewById(R.id.tab_tv);
        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.tab_img);
        textView.setText(entity.title);
        ImageLoader.getInstance().loadResourceImage(imageView, entity.drawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        itemView.setTag(entity);
        itemView.setOnClickListener(new ShortcutClickListener(this, tabId, entity));
        container.addView(itemView, params);
    }
}
