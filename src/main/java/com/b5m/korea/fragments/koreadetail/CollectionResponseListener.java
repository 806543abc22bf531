/*
 * Handles the reply to a collect request started from the info fragment. The collect button is
 * made clickable again on both success and error. A reply with code 100 shows a toast and switches
 * the button icon to its selected drawable; any other code shows the server's message.
 */
package com.b5m.korea.fragments.koreadetail;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.b5m.korea.R;
import com.b5m.korea.api.ApiResponseListener;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONObject;

class CollectionResponseListener extends ApiResponseListener {
  final DetailInfoFragment fragment;

  CollectionResponseListener(DetailInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(BaseResponse2 response) {
    // This runs before parsing, so a malformed reply that ends in the catch still leaves the
    // button usable.
    fragment.collectButton.setClickable(true);
    super.onResponse(response);
    try {
      JSONObject responseObject = new JSONObject(response.json);
      // optInt returns 0 when "code" is missing, so such a reply takes the message branch.
      if (responseObject.optInt("code") == 100) {
        ToastUtils.showToast("");
        fragment.collectButton.setImageResource(R.drawable.detail_collection_select);
      } else {
        ToastUtils.showToast(responseObject.optString("message"));
      }
    }catch(Exception e){
        e.printStackTrace();
    }
  }

  @Override
  public void onError(VolleyError error) {
    // The error path also restores clickability, so the user can tap again after a failed request.
    fragment.collectButton.setClickable(true);
    super.onError(error);
  }
}
