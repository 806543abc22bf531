package com.b5m.korea.service;

import android.util.Log;

import com.android.volley.t;
import com.android.volley.y;

class UnitErrorListener implements t.a_2{
		final PackageService service;
		UnitErrorListener(PackageService home){
		this.service=home;
		}
	

		/**
		 * A failed download is only logged. The unit keeps whatever package it already had.
		 */
		@Override
		public void c(y error) {
			Log.i("onResponse","onErrorResponse "+ error.getMessage());
		}
	}
