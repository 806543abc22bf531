/*
 * Base class for API calls. Subclasses supply the JSON body and the URL. start builds a
 * JsonRequest from these together with the stored listener, cache time and caching flag, then
 * sends it. Setters must be called before start, which reads each field once; the defaults are a
 * cache time of 0 and no caching.
 */
package com.b5m.korea.request;

import com.android.volley.api.JsonRequest;
import com.android.volley.api.ResponseListener;

import org.json.JSONObject;

public abstract class ApiRequest {

	private ResponseListener queue;
	private long timeout = 0;
	private boolean shouldCache = false;

	public void setQueue(ResponseListener queue) {
		this.queue = queue;
	}

	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public abstract JSONObject buildParams();

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public abstract String getUrl();

	public void start() {
		JsonRequest request = new JsonRequest(queue);
		request.setParams(buildParams()).setUrl(getUrl());
		request.setCacheTime(timeout);
		request.setShouldCache(shouldCache);
		request.send();
	}
}
