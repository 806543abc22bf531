/*
 * Hands the JSON text of the address list reply to the address screen for parsing. Failures go to
 * the base listener's handling.
 */
package com.b5m.korea.activity;

import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * Hands the address list reply to the activity; errors get the default toast.
 */
class AddressListCallback extends ResponseListener2 {
    final AddressActivity activity;

    AddressListCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // The raw JSON text is passed on unparsed, so AddressActivity does its own parsing.
        activity.parseAddresses(response.json);
    }
}
