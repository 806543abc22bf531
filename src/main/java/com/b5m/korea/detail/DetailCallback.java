/*
 * Handles the detail response for a ProductDetailRequest. It parses the JSON into a
 * KoreaDetailItem, stores it on the request, marks the request updated and notifies listeners.
 * Errors are ignored, so the previous detail stays in place.
 */
package com.b5m.korea.detail;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener;
import com.b5m.korea.modem.KoreaDetailItem;

class DetailCallback implements ResponseListener{

	final ProductDetailRequest request;
	DetailCallback(ProductDetailRequest request){
		this.request=request;
	}
	@Override
	public void onError(VolleyError error) {
		
	}

	@Override
	public void onResponse(BaseResponse2 response) {
		try {
			// If parsing throws, markUpdated and the notify call are both skipped.
			request.detail=JSON.parseObject(response.json,KoreaDetailItem.class);
			request.markUpdated();
			request.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
