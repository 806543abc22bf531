/*
 * Asks the product-detail endpoint about the item at a given page URL, sending only that URL. The
 * constructor sets the cache time to 300000 ms, which is five minutes, and turns caching off.
 */
package com.b5m.korea.request;

import com.b5m.korea.b.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailRequest extends ApiRequest {

	private String url;

	public ProductDetailRequest(String url) {
		this.url = url;
		setTimeout(300000L);
		setShouldCache(false);
	}

	@Override
	public JSONObject buildParams() {
		JSONObject object = new JSONObject();
		try {
			object.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public String getUrl() {
		return ApiHelper.buildApiUrl("api/product?action=apiDetail");
	}

}
