/*
 * Handles the server's reply to a package report: any reply other than empty or "[]" is passed to
 * PackageService so changed units are downloaded, and when the service flagged a missing config,
 * the reply is also written as "config" in the packages directory and the flag is cleared.
 */
package com.b5m.korea.service;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.core.commons.FileCache;

class PackageResponseHandler extends ResponseListener2 {
	final PackageService service;
	PackageResponseHandler(PackageService service){
	this.service=service;
	}
	@Override
	public void onResponse(BaseResponse2 baseResponse2) {
		super.onResponse(baseResponse2);
		String json=baseResponse2.json;
		if(!TextUtils.isEmpty(json)&&!json.equals("[]")){
			service.processPackagesJson(json,false);
			String dir= FileCache.getInstance().getPackagesDir();
			if(null!=service.configQueue){
				if(service.configQueue.configPending){
				FileCache.getInstance().writeText(dir, "config", json);
				service.configQueue.configPending=false;
				}
			}
		}
	}
	
	@Override
	public void onError(VolleyError volleyError) {
		super.onError(volleyError);
	}
               
}
