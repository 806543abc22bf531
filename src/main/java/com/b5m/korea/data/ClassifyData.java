/*
 * Holds a category list loaded from the network. getDataFromNet sends a GET to the category
 * endpoint and hands this item to ClassifyDataCallback. getList returns the list itself, which is
 * empty until something adds to it.
 */
package com.b5m.korea.data;

import com.android.volley.Request;
import com.b5m.core.commons.B5MBaseItem;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.fragments.category.SearchCategory;

import java.util.ArrayList;
import java.util.List;

public class ClassifyData extends B5MBaseItem {
	List<SearchCategory> list = new ArrayList<SearchCategory>();

	@Override
	public void getDataFromNet() {
		new com.android.volley.api.JsonRequest(new ClassifyDataCallback(this))
				.setUrl(
						ApiHelper.buildApiUrl("api/home?action=getCategory"))
				.setMethod(Request.Method.GET).send();
	}

	public List<SearchCategory> getList() {
		return list;
	}
}
