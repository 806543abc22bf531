package com.b5m.korea.service;

import android.text.TextUtils;

import com.android.volley.api.h;
import com.android.volley.api.j;
import com.android.volley.y;
import com.b5m.core.commons.FileCache;

class PackageResponseHandler extends h {
	final PackageService service;
	PackageResponseHandler(PackageService service){
	this.service=service;
	}
	@Override
	public void b(j baseResponse2) {
		super.b(baseResponse2);
		String json=baseResponse2.aO;
		// An empty reply or "[]" is ignored, so no download happens and no config is written.
		if(!TextUtils.isEmpty(json)&&!json.equals("[]")){
			service.processPackagesJson(json,false);
			String dir= FileCache.getInstance().getPackagesDir();
			if(null!=service.configQueue){
				// The reply is saved as the config only while a first config is pending. The flag
				// is then cleared, so later replies do not overwrite it.
				if(service.configQueue.configPending){
				FileCache.getInstance().writeText(dir, "config", json);
				service.configQueue.configPending=false;
				}
			}
		}
	}
	
	@Override
	public void d(y volleyError) {
		super.d(volleyError);
	}
               
}
