/*
 * Error callback for unit downloads that only logs the message, so the unit's installed package is
 * left as it was.
 */
package com.b5m.korea.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnitErrorListener implements Response.ErrorListener{
		final PackageService service;
		UnitErrorListener(PackageService home){
		this.service=home;
		}
	

		@Override
		public void onErrorResponse(VolleyError error) {
			Log.i("onResponse","onErrorResponse "+ error.getMessage());
		}
	}
