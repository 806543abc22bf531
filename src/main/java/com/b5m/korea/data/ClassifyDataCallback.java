/*
 * Parses a category reply into SearchCategory objects and puts them in ClassifyData's list in
 * place of the old ones.
 */
package com.b5m.korea.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;
import com.b5m.korea.fragments.category.SearchCategory;

/**
 * The category reply (an array of categories, as the category page reads it) fills ClassifyData.
 */
class ClassifyDataCallback extends ResponseListener2 {
	final ClassifyData data;

	ClassifyDataCallback(ClassifyData data) {
		this.data = data;
	}

	@Override
	public void onResponse(BaseResponse2 response) {
		super.onResponse(response);
		// An empty or null reply keeps the previous list; otherwise the list is cleared first, so
		// entries never duplicate.
		if (!TextUtils.isEmpty(response.json)) {
			data.list.clear();
			data.list.addAll(JSON.parseArray(response.json, SearchCategory.class));
		}
	}
}
