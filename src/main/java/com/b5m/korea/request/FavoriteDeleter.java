/*
 * Sends a request that removes one favourite, found by its goods URL and UGC id. The user id is
 * taken at the moment the parameters are built.
 */
package com.b5m.korea.request;

import com.android.volley.api.ResponseListener2;
import com.b5m.core.commons.ClientInfo;
import com.b5m.korea.b.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one favourite of the user; the reply is not waited for.
 */
public class FavoriteDeleter extends ApiRequest {

	private String goodsUrl;
	private String ugcId;

	public FavoriteDeleter(String goodsUrl, String ugcId) {
		this.goodsUrl = goodsUrl;
		this.ugcId = ugcId;
		// The listener is fixed here. Unlike the loaders, this class has no setter through which a
		// caller could supply its own.
		setQueue(new ResponseListener2());
	}

	@Override
	public JSONObject buildParams() {
		JSONObject object = new JSONObject();
		try {
			// userId is read from the ClientInfo singleton when buildParams runs, not when the
			// request is constructed.
			object.put("userId", ClientInfo.getInstance().getUserId());
			object.put("goodsUrl", goodsUrl);
			object.put("ugcId", ugcId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/** The endpoint is not in the code; the delete sits beside addFavourite. */
	@Override
	public String getUrl() {
		return ApiHelper.buildApiUrl("api/ucenter?action=delFavourite");
	}
}
