/*
 * Turns HTTP response headers into cache-entry fields and also reads dates and charsets.
 * parseCacheHeaders scans Date, Cache-Control, Expires and ETag, works out one expiry time from
 * them, and uses parseDateAsEpoch for both date headers. parseCharset reads only Content-Type and
 * stands alone.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParser {

    /**
     * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}, from the Date, Cache-Control,
     * Expires and ETag headers. Returns null when the reply must not be cached.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        // Expiry is counted from the client's clock at parse time, not from the server's Date.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long maxAge = 0;
        boolean hasCacheControl = false;

        String headerValue;

        // Whether this lookup ignores case depends on the map. The one HurlStack builds does.
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            // Directives are trimmed and then compared exactly, so they must be lowercase to
            // match.
            String[] tokens = headerValue.split(",");
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // A no-cache or no-store directive rejects the whole reply, whatever other
                    // directives appear.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) skips "max-age=". A value that fails to parse is ignored,
                        // and maxAge keeps its earlier value.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Later tokens win: "max-age=60, must-revalidate" gives 0, while
                    // "must-revalidate, max-age=60" gives 60.
                    maxAge = 0;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseDateAsEpoch(headerValue);
        }

        String serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // Example: max-age=60 gives now + 60,000 ms. A Cache-Control header without max-age
            // gives now itself. With only Expires set five minutes after Date, the branch below
            // adds 300,000 ms to now.
            softExpire = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is softExpire.
            softExpire = now + (serverExpires - serverDate);
        }

        // When neither branch applies (no Cache-Control, and either no usable Date or an Expires
        // before Date), softExpire stays 0.
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        // The hard and soft expiry are the same, so there is no period in which a soft-expired
        // entry is still within its hard limit.
        entry.ttl = entry.softTtl;
        entry.serverDate = serverDate;
        // The response's own map object is stored, not a copy.
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * Parse date in RFC1123 format, and return its value as epoch; 0 when it can't be read.
     */
    public static long parseDateAsEpoch(String dateStr) {
        // A new formatter per call means none is shared between threads. Locale.US makes English
        // day and month names parse whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            // Any ParseException gives 0, which the serverDate > 0 check in parseCacheHeaders
            // treats as no date.
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            // Date in invalid format, fallback to 0
            return 0;
        }
    }

    /**
     * Returns the charset specified in the Content-Type of this header, or ISO-8859-1 if none can
     * be found.
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            // Example: "text/html; charset=UTF-8" splits into "text/html" and "charset=UTF-8", and
            // "UTF-8" is returned. Index 0 is the media type and is skipped.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    // The parameter name is compared exactly, so only a lowercase "charset" is
                    // found.
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return "ISO-8859-1";
    }
}
