/*
 * Binds the settings screen's account, terms, about and quit views from an inflated layout and
 * routes their clicks to a ViewBinder. The constructor looks the views up, but no click listener
 * is attached until setListener supplies a navigator. Then one shared ClickHandler is set on all
 * four views and forwards the clicked view to navigate. Subclasses can override bindViews and
 * bindClickListener to change which views are found and wired.
 */
package com.b5m.korea.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.b.ViewBinder;

public class SettingsHolder {

    protected B5MFragment fragment;
    protected ViewBinder navigator;
    public View view;
    public ItemView accountItem;
    public ItemView termsItem;
    public ItemView aboutItem;
    public Button quitButton;

    public SettingsHolder(B5MFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        bindViews();
    }

    private void setNavigator(ViewBinder navigator) {
        this.navigator = navigator;
        // Depends on bindViews having run, which the constructor ensures; a view missing from the
        // layout is null and is skipped.
        bindClickListener(new ClickHandler());
    }

    /**
     * Returns this so it can be chained onto the constructor. Calling it again replaces the
     * navigator and the listener on each view.
     */
    public SettingsHolder setListener(ViewBinder navigator) {
        setNavigator(navigator);
        return this;
    }

    protected void bindClickListener(View.OnClickListener clickListener) {
        setClickListenerOnViews(clickListener, accountItem,
                termsItem, aboutItem,
                quitButton);
    }

    protected void setClickListenerOnViews(View.OnClickListener clickListener, View... views) {
        // A null varargs array counts as zero views.
        int count = (views != null) ? views.length : 0;
        for (int i = 0; i < count; i++) {
            View v = views[i];
            if (v != null) {
                v.setOnClickListener(clickListener);
            }
        }
    }

    protected void navigate(View v, Bundle params) {
        // Clicks are ignored while no navigator is set.
        if (navigator != null) {
            navigator.bindView(v, params);
        }
    }

    protected class ClickHandler implements View.OnClickListener {
        protected Bundle params;

        public ClickHandler() {

        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view itself, so the one handler serves all four items.
            navigate(v, params);
        }
    }

    public void setItemTitle(ItemView itemView, String title) {
        itemView.rightTextView.setText(title);
        // INVISIBLE keeps the image's layout space, unlike GONE.
        ViewUtils.setVisibility(itemView.rightImageView, View.INVISIBLE);
    }

    protected void bindViews() {
        accountItem = (ItemView)view.findViewById(R.id.settings_item_account);
        termsItem = (ItemView)view.findViewById(R.id.settings_item_ty);
        aboutItem = (ItemView)view.findViewById(R.id.settings_item_about);

        quitButton = (Button)view.findViewById(R.id.settings_item_quit);
    }
}
