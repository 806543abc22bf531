/*
 * Builds the request for one page of favourites from the user id, page number and page size given
 * at construction. The caller supplies the response listener through setCallback.
 */
package com.b5m.korea.request;

import com.android.volley.api.ResponseListener;
import com.b5m.korea.b.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of the user's favourites; the reply is {ok, data:{list:[...]}, message}.
 */
public class FavoriteListLoader extends ApiRequest {

	private String userId;
	private int page;
	private int pageSize;

	public FavoriteListLoader(String userId, int page, int pageSize) {
		this.userId = userId;
		this.page = page;
		this.pageSize = pageSize;
	}

	/**
	 * Hands the caller's listener to setQueue. Without this call no listener is set by this class.
	 */
	public void setCallback(ResponseListener callback) {
		setQueue(callback);
	}

	@Override
	public JSONObject buildParams() {
		JSONObject object = new JSONObject();
		try {
			// Unlike FavoriteDeleter, the user id comes from the constructor, not from ClientInfo.
			object.put("userId", userId);
			object.put("page", page);
			// page and pageSize are sent exactly as given; this class does not check them.
			object.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/** The endpoint is not in the code; the list sits beside addFavourite. */
	@Override
	public String getUrl() {
		return ApiHelper.buildApiUrl("api/ucenter?action=getFavouriteList");
	}
}
