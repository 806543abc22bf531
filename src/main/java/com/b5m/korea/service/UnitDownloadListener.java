/*
 * Success callback for a unit download: the result body, used as the downloaded file's path, goes
 * to installUnit along with the unit that was requested.
 */
package com.b5m.korea.service;

import com.android.volley.Response;
import com.android.volley.api.ApiResult;
import com.b5m.korea.modem.UnitEntity;

class UnitDownloadListener implements Response.SuccessListener<ApiResult>{
		final PackageService service;
		final UnitEntity units;
		UnitDownloadListener(PackageService home,UnitEntity mUnits){
			service=home;
			units = mUnits;
		}
	

		public void onSuccess(ApiResult result) {
			service.installUnit(result.body,units);
		}


		@Override
		public void onResponse(ApiResult response) {
			onSuccess(response);
			}
	}
