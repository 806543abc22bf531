/*
 * Popup whose tabs come from server data: addTabs adds one item per target of an Above object,
 * showing its title and remote image, weighted equally across the row and handled by
 * TabClickListener. setUiManager must be called before any tab is tapped, since the listener loads
 * the target's URL through that manager.
 */
package com.b5m.korea.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader;
import com.b5m.core.webui.WebPageManager;
import com.b5m.korea.R;
import com.b5m.korea.modem.Above;
import com.facebook.drawee.view.SimpleDraweeView;

public class ServerTabPopup extends BasePopup {

    private LinearLayout container;
    protected WebPageManager uiManager;

    public ServerTabPopup(Context context) {
        super(context);
        popupWindow.setOutsideTouchable(true);
        setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setUiManager(WebPageManager uiManager) {
        this.uiManager = uiManager;
    }

    public void addTabs(Above above) {
        // Tabs are appended, not replaced, so calling addTabs twice duplicates the row.
        for (Above.TargetsEntity entity : above.getTargets()) {
            addTab(entity);
        }
    }

    private void addTab(Above.TargetsEntity entity) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.b5m_tabs_main_item, null);
        TextView textView = (TextView) itemView.findViewById(R.id.tab_tv);
        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.tab_img);
        textView.setText(entity.getTitle());
        ImageLoader.getInstance().loadImage(imageView, entity.getImageUrl());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        itemView.setTag(entity);
        itemView.setOnClickListener(new TabClickListener(this, entity));
        container.addView(itemView, params);
    }

    @Override
    public View createContentView(Context context) {
        // Runs inside the BasePopup constructor; container has no initializer, so this assignment
        // is kept after subclass construction.
        container = new LinearLayout(context);
        container.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        return container;
    }

}
