/*
 * Serializable bean that so far carries one value, the host its rule belongs to, read and written
 * through its accessors.
 */
package com.b5m.core.modem;

import java.io.Serializable;

/**
 * One detail-page rule of the app config (AppConfig.detailRegex), keyed by host.
 */
public class DetailRegex implements Serializable {

	private String host;

	public DetailRegex() {
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
