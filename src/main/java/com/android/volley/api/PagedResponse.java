package com.android.volley.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.api.json.JsonTypeDetector;

/**
 * Paged result whose "list" field holds either a paging object or a plain array; the raw text is
 * kept in json either way.
 */
public class PagedResponse extends BaseResponse2 {

	/**
	 * 总页数
	 */
	public int totalPage;

	/**
	 * 每页面最大数据量
	 */
	public int pageSize;

	/**
	 * 当前页码
	 */
	public int currentPage;

	/**
	 * 总数据量
	 */
	public int totalRecord;

	public PagedResponse(String json) throws JSONException {
		String jsonarray = JSON.parseObject(json).getString("list");
		this.json = jsonarray;
		if (jsonarray == null || jsonarray.length() == 0) {
			return;
		}
		try {
			// A missing or empty "list" string is skipped above, since detect would throw on it.
			switch (JsonTypeDetector.detect(jsonarray)) {
			case JSON_TYPE_OBJECT:
				JSONObject jObject = JSON.parseObject(jsonarray);
				// getIntValue yields 0 for a missing key, so absent paging fields read as 0.
				totalPage = jObject.getIntValue("totalPage");
				pageSize = jObject.getIntValue("pageSize");
				currentPage = jObject.getIntValue("currentPage");
				totalRecord = jObject.getIntValue("totalRecord");
				break;
			case JSON_TYPE_ARRAY:
				// 仅校验数组格式
				JSON.parseArray(jsonarray);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
