package com.b5m.korea.data;

import com.b5m.core.commons.B5MBaseItem;
import com.b5m.korea.common.ApiUrl;
import com.b5m.korea.modem.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list filled by ClassifyDataCallback once the request issued in getDataFromNet returns.
 */
public class ClassifyData extends B5MBaseItem {
	/**
	 * Starts empty, so getList never returns null before the response arrives.
	 */
	List<ClassifyItem> list = new ArrayList<ClassifyItem>();

	@Override
	public void getDataFromNet() {
		new com.android.volley.a.b_2(new ClassifyDataCallback(this))
				.a(
						ApiUrl.getUrl("api/home?action=getCategory"))
				.c(0).a_5();
	}

	public List<ClassifyItem> getList() {
		return list;
	}
}
