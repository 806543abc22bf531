package com.b5m.korea.service;

import com.android.volley.api.l;
import com.android.volley.t;
import com.b5m.core.modem.Units;

class UnitDownloadListener implements t.b_2{
		final PackageService service;
		final Units units;
		UnitDownloadListener(PackageService home,Units mUnits){
			service=home;
			units = mUnits;
		}
	

		/**
		 * The path in the result is checked against the checksum again inside installUnit before
		 * anything is unpacked.
		 */
		public void onSuccess(l result) {
			service.installUnit(result.aP,units);
		}


		@Override
		public void e(Object response) {
			onSuccess((l)response);
			}
	}
