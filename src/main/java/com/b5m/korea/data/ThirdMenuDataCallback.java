/*
 * Parses the reply JSON into ThirdMenuEntity objects and hands the whole list to setThirdMenu.
 */
package com.b5m.korea.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.korea.modem.ThirdMenuEntity;

/**
 * The third-level menu reply (an array of menu entries) becomes ThridMenuData's menu.
 */
class ThirdMenuDataCallback extends ResponseListener2 {
	final ThridMenuData data;

	ThirdMenuDataCallback(ThridMenuData data) {
		this.data = data;
	}

	@Override
	public void onResponse(BaseResponse2 response) {
		super.onResponse(response);
		// Empty or null json leaves the current menu as it was.
		if (!TextUtils.isEmpty(response.json)) {
			data.setThirdMenu(JSON.parseArray(response.json, ThirdMenuEntity.class));
		}
	}
}
