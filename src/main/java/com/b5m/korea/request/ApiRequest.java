package com.b5m.korea.request;

import com.android.volley.api.c_2;
import com.android.volley.api.g;

import org.json.JSONObject;

/**
 * Subclasses supply the body and URL; start sends them on the queue set beforehand.
 */
public abstract class ApiRequest {

	private g queue;
	/**
	 * A timeout of 0 and no caching are the defaults unless a subclass changes them.
	 */
	private long timeout = 0;
	private boolean shouldCache = false;

	public void setQueue(g queue) {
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

	/**
	 * buildParams may return null, and that null is passed on as the body.
	 */
	public void start() {
		c_2 request = new c_2(queue);
		request.a(buildParams()).a(getUrl());
		request.a(timeout);
		request.a(shouldCache);
		request.a();
	}
}
