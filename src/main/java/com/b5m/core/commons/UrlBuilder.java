package com.b5m.core.commons;

import android.text.TextUtils;

public class UrlBuilder {
    public static String buildUrl(String uri) {
        String url;
        // When the provider has no row, getHost falls back to defaultHost, which is empty before
        // init.
        url = String.format("%s/%s", ClientInfo.getInstance().getHost(), uri);
        return url;
    }

    /**
     * The service host the caller names is reached through the configured host (app.properties
     * "host", see ClientInfo.getHost), which serves all of them; the named host is used only
     * while none is configured.
     */
    public static String buildUrl(String uri, String host) {
        String configured = ClientInfo.getInstance().getHost();
        return String.format("%s/%s", TextUtils.isEmpty(configured) ? host : configured, uri);
    }
}
