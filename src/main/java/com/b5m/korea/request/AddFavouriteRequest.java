/*
 * Builds the add-favourite body from a product detail item and the current user id, with the fixed
 * source value 38, and logs it. Unlike the cart request, a failed put leaves the partly filled
 * object in place, and that object is still returned instead of null.
 */
package com.b5m.korea.request;

import android.util.Log;

import com.b5m.core.commons.ClientInfo;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.modem.KoreaDetailItem;

import org.json.JSONObject;

public class AddFavouriteRequest extends ApiRequest {

	private KoreaDetailItem item;

	public AddFavouriteRequest(KoreaDetailItem item) {
		this.item = item;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", ClientInfo.getInstance().getUserId());
			jsonObject.put("goodsUrl", item.getData().getUrl());
			jsonObject.put("picUrl", item.getData().getPicture());
			jsonObject.put("title", item.getData().getTitle());
			jsonObject.put("webSite", item.getData().getWebsite());
			jsonObject.put("price", item.getData().getPrice());
			jsonObject.put("source", 38);
			Log.i("jsonObject", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public String getUrl() {
		return ApiHelper.buildApiUrl("api/ucenter?action=addFavourite");
	}

}
