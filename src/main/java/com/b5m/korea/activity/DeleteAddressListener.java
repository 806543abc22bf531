/*
 * Builds the delete request from the stored user id and the edited address's mId, then sends it
 * through the detail activity's shared submitAddress path.
 */
package com.b5m.korea.activity;

import android.content.DialogInterface;

import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.commons.UrlBuilder;

/**
 * Confirms the delete dialog: asks the server to delete the address being edited.
 */
class DeleteAddressListener implements DialogInterface.OnClickListener {
    final AddressDetailActivity activity;

    DeleteAddressListener(AddressDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The endpoint is not in the code; it sits beside addressSave and addressUpdate.
        String url = "api/ucenter?action=addressDelete&appUserId=" + PrefsHelper.getString2("userId")
                + "&addressId=" + activity.mId;
        // submitAddress gets the full URL from UrlBuilder plus a label for this action; userId and
        // mId go into the query as they are, without encoding.
        activity.submitAddress(UrlBuilder.buildUrl(url, "http://shop-api.example"), "删除地址");
    }
}
