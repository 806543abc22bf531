/*
 * Extends SettingsHolder for one account row: bindViews finds that row inside the given view, and
 * setAccountText writes into its title through the base's setItemTitle.
 */
package com.b5m.korea.adapter;

import android.view.View;

import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;

/**
 * The rows of the account and security page (fragment_account); the account row shows the
 * user's mobile or email.
 */
public class AccountItemsAdapter extends SettingsHolder {

    public AccountItemsAdapter(B5MFragment fragment, View view) {
        super(fragment, view);
    }

    @Override
    protected void bindViews() {
        accountItem = (ItemView) view.findViewById(R.id.settings_item_account);
    }

    /**
     * Call this only after bindViews has run, since it writes through accountItem.
     */
    public void setAccountText(String text) {
        setItemTitle(accountItem, text);
    }
}
