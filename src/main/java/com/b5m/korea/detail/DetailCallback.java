package com.b5m.korea.detail;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.g;
import com.android.volley.api.j;
import com.android.volley.y;
import com.b5m.korea.modem.KoreaDetailItem;

/**
 * Parses the API reply into the owning request; errors leave the previous detail in place.
 */
class DetailCallback implements g{

	final ProductDetailRequest request;
	DetailCallback(ProductDetailRequest request){
		this.request=request;
	}
	@Override
	public void d(y error) {
		
	}

	@Override
	public void b(j response) {
		try {
			// A parse failure skips markUpdated and notifyDataSetChanged, so listeners see no
			// change.
			request.detail=JSON.parseObject(response.aO,KoreaDetailItem.class);
			request.markUpdated();
			request.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
