package com.b5m.core.commons;

public class UrlBuilder {
    public static String buildUrl(String uri) {
        String url;
        // When the provider has no row, getHost falls back to defaultHost, which is empty before
        // init.
        url = String.format("%s/%s", ClientInfo.getInstance().getHost(), uri);
        return url;
    }
}
