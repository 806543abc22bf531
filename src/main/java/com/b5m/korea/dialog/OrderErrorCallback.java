/*
 * Volley callback for an order request that closes the KoreaSKUDialog's progress dialog before
 * passing the response or error on to the MessageResponseListener base behaviour. After a normal
 * response it also makes the triggering view clickable again.
 */
package com.b5m.korea.dialog;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.b5m.korea.api.MessageResponseListener;

class OrderErrorCallback extends MessageResponseListener {
    final KoreaSKUDialog dialog;
    final View view;

    OrderErrorCallback(KoreaSKUDialog dialog, View view) {
        super();
        this.dialog = dialog;
        this.view = view;
    }

    public void onResponse(BaseResponse2 response) {
        this.dialog.progressDialog.dismiss();
        super.onResponse(response);
        this.view.setClickable(true);
    }

    public void onError(VolleyError error) {
        this.dialog.progressDialog.dismiss();
        super.onError(error);
    }
}
