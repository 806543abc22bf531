/*
 * One listener per UserFragment request. The extra string given at creation sends the reply's JSON
 * text to the matching parser.
 */
package com.b5m.korea.fragments;

import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * A reply of UserFragment: "function" is its function grid, "order" its user and order counts.
 */
class UserResponseListener extends ResponseListener2 {
    final UserFragment fragment;
    final String extra;

    UserResponseListener(UserFragment fragment, String extra) {
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        // Putting the constant first keeps a null extra from throwing. Any other value, including
        // null, leaves the reply unparsed.
        if ("function".equals(extra)) {
            fragment.parseFunctionData2(response.json);
        } else if ("order".equals(extra)) {
            fragment.parseOrderData2(response.json);
        }
    }
}
