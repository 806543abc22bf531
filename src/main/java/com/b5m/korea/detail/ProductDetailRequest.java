package com.b5m.korea.detail;

import com.android.volley.api.c_2;
import com.b5m.core.cache.CacheEntry;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.modem.KoreaDetailItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache entry for one product's detail, keyed by its page URL; the parsed result lands in detail.
 */
public class ProductDetailRequest extends CacheEntry{
	
	@Override
	public void onReuse() {
		// Reloads by posting the stored url to the detail API; DetailCallback fills detail and
		// notifies listeners.
		c_2 request = new c_2(new DetailCallback(this));
		request.a(ApiHelper.buildApiUrl("api/product?action=apiKoreaDetail"));
		
		JSONObject object = new JSONObject();
		try {
			object.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		request.a(object).a();
	}

	private String url;
	public ProductDetailRequest(String url) {
		this.url = url;
		// 10 * 60 * 1000 = 600000 ms, so a loaded detail counts as valid for ten minutes.
		setValidDuration(10 * 60 * 1000);
		setForceRefresh(true);
	}
	
	KoreaDetailItem detail;
	public KoreaDetailItem getDetail(){
		return detail;
	}
}
