/*
 * Cache entry for one product detail, keyed by a product url. Each onReuse posts the url as JSON
 * to the detail API. DetailCallback later fills detail and signals the change, so getDetail
 * returns null until the first response arrives.
 */
package com.b5m.korea.detail;

import com.android.volley.api.JsonRequest;
import com.b5m.core.cache.CacheEntry;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.modem.KoreaDetailItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailRequest extends CacheEntry{
	
	@Override
	public void onReuse() {
		JsonRequest request = new JsonRequest(new DetailCallback(this));
		request.setUrl(ApiHelper.buildApiUrl("api/product?action=apiKoreaDetail"));
		
		JSONObject object = new JSONObject();
		try {
			object.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		request.setParams(object).send();
	}

	private String url;
	public ProductDetailRequest(String url) {
		this.url = url;
		// Valid for ten minutes: 10 × 60 × 1000 = 600000 ms.
		setValidDuration(10 * 60 * 1000);
		setForceRefresh(true);
	}
	
	KoreaDetailItem detail;
	public KoreaDetailItem getDetail(){
		return detail;
	}
}
