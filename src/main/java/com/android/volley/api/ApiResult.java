/*
 * Pairs an HTTP status code with a response body and, when the body starts with '{', reads its
 * integer "errorcode" into errorCode.
 */
package com.android.volley.api;

import android.text.TextUtils;

import com.android.volley.api.json.JsonTypeDetector;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {

	public ApiResult(int status, String body) {
		this.statusCode = status;
		this.body = body;
		// The check is needed because detect would throw on an empty string. An empty body, or
		// malformed JSON, leaves errorCode at Integer.MAX_VALUE.
		if (!TextUtils.isEmpty(body)) {
			try {
				switch (JsonTypeDetector.detect(body)) {
				case JSON_TYPE_OBJECT:
					JSONObject jObject = new JSONObject(body);
					errorCode = jObject.optInt("errorcode", Integer.MAX_VALUE);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int statusCode;

	public String body;

	/**
	 * 错误码
	 */
	public int errorCode = Integer.MAX_VALUE;

}
