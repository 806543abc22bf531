/*
 * Error callback for the avatar upload. It dismisses UserInfoUpdater's loading dialog, which ends
 * the update flow, and shows the HTTP status code when the server responded at all.
 */
package com.b5m.korea.b;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {
    final UserInfoUpdater owner;
    UploadErrorListener(UserInfoUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError){
        owner.loadingDialog.dismiss();
        if(volleyError.networkResponse!=null){
            com.b5m.korea.utils.ToastUtils.showToast("" + volleyError.networkResponse.statusCode);
        }
    }
}
