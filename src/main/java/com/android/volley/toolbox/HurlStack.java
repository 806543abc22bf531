/*
 * Performs one HTTP exchange per call over HttpURLConnection. Headers are merged and added, the
 * method and body are set, and getResponseCode then sends the request. Reply headers go into a
 * case-insensitive map and the body is read in full before the connection is disconnected.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Request.Method;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * An {@link HttpStack} based on {@link HttpURLConnection}.
 */
public class HurlStack implements HttpStack {

    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    @Override
    public NetworkResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Request headers go in first and additionalHeaders second, so on an identical name the
        // additional value wins. HashMap keys are case-sensitive, so "accept" and "Accept" are
        // both sent.
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(request.getHeaders());
        map.putAll(additionalHeaders);
        URL parsedUrl = new URL(request.getUrl());
        // The connection is opened here but not yet connected, so request properties can still be
        // added.
        HttpURLConnection connection = openConnection(parsedUrl, request);
        try {
            for (String headerName : map.keySet()) {
                connection.addRequestProperty(headerName, map.get(headerName));
            }
            // Headers are added before this call because writing a body opens the output stream,
            // which connects, and properties cannot be added after that.
            setConnectionParametersForRequest(connection, request);
            // Initialize HttpResponse with data from the HttpURLConnection.
            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                // -1 is returned by getResponseCode() if the response code could not be retrieved.
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            // Header names are matched without regard to case, as HTTP defines them.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            // getHeaderFields lists the status line under a null key, which is skipped. Only the
            // first listed value of each header is kept.
            for (Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            byte[] data = readBody(connection, responseCode);
            // The last argument is true only for status 304.
            return new NetworkResponse(responseCode, data, headers,
                    responseCode == HttpURLConnection.HTTP_NOT_MODIFIED);
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * Reads the reply body, from the error stream for an error status; empty when the reply
     * has no body.
     */
    private static byte[] readBody(HttpURLConnection connection, int responseCode)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Replies with status 1xx, 204 or 304 carry no body, so an empty array is returned without
        // opening any stream.
        if ((100 <= responseCode && responseCode < 200)
                || responseCode == HttpURLConnection.HTTP_NO_CONTENT
                || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return bytes.toByteArray();
        }
        InputStream inputStream;
        try {
            // getInputStream throws for error statuses, so the error stream is read instead, and
            // error bodies reach the caller too.
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        // getErrorStream can return null when the reply has no body, and that case also yields an
        // empty array.
        if (inputStream == null) {
            return bytes.toByteArray();
        }
        try {
            // The body is copied 1 KiB at a time until read returns -1.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            inputStream.close();
        }
        return bytes.toByteArray();
    }

    /**
     * Opens an {@link HttpURLConnection} with parameters.
     */
    private HttpURLConnection openConnection(URL url, Request<?> request) throws IOException {
        // The cast holds for http and https URLs. Another scheme would throw ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // One value serves both for connecting and for each read.
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // Bypasses HttpURLConnection's own response cache for this connection.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * Package-private and static, so it can be called with any connection and request, not only
     * from performRequest.
     */
    static void setConnectionParametersForRequest(HttpURLConnection connection,
            Request<?> request) throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Method.DEPRECATED_GET_OR_POST:
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getBody();
                // With a null body the connection keeps its default GET method and nothing is
                // written.
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    addBody(connection, request, postBody);
                }
                break;
            case Method.GET:
                // Not necessary to set the request method because connection defaults to GET but
                // being explicit here.
                connection.setRequestMethod("GET");
                break;
            case Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;
            case Method.PUT:
                connection.setRequestMethod("PUT");
                addBodyIfExists(connection, request);
                break;
            default:
                // Any method value not listed above, for example HEAD, ends here.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static void addBodyIfExists(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        // A null body sends no output and no Content-Type header.
        byte[] body = request.getBody();
        if (body != null) {
            addBody(connection, request, body);
        }
    }

    private static void addBody(HttpURLConnection connection, Request<?> request, byte[] body)
            throws IOException {
        // setDoOutput must come before getOutputStream. The Content-Type property is added before
        // the stream is opened, because opening it connects.
        connection.setDoOutput(true);
        connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body);
        // Closing the stream finishes sending the body.
        out.close();
    }
}
