/*
 * Runs one HTTP download on the fetcher's pool and reports either the body stream or the exception
 * to the pipeline callback. Redirects that keep the same scheme are left to HttpURLConnection. A
 * Location header with a different scheme is followed here by opening a new connection in the
 * loop. The finally block disconnects the last connection after the callback returns.
 */
package com.b5m.core.image;

import android.net.Uri;

import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpFetchTask implements Runnable{

    final ExecutorNetworkFetcher fetcher;
    final FetchState fetchState;
    final NetworkFetcher.Callback callback;

    HttpFetchTask(ExecutorNetworkFetcher fetcher, FetchState fetchState, NetworkFetcher.Callback callback) {
        this.fetcher = fetcher;
        this.fetchState = fetchState;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection httpUrlConnection = null;
        try {
            String requestUrl = fetchState.getUri().toString();

            // previousProtocol tracks the scheme of the URL currently being requested, so each
            // Location is compared against the latest hop.
            String previousProtocol = fetchState.getUri().getScheme();

            while (true) {
                HttpURLConnection httpUrlConnection1 = (HttpURLConnection) new URL(requestUrl).openConnection();
                httpUrlConnection = httpUrlConnection1;

                // If the protocol is the same, even if the port is different, we still let
                // the HttpUrlConnection to handle the redirects. Yet if the protocol is
                // different, we redirect manually.
                httpUrlConnection1.setRequestProperty("Accept-Encoding", "identity");
                String location = httpUrlConnection1.getHeaderField("Location");
                String newProtocol = "";
                if(location != null) {
                    newProtocol= Uri.parse(location).getScheme();
                }
                boolean sameProtocol = (location == null) || (newProtocol.equals(previousProtocol));
                if (sameProtocol) {
                    InputStream inputStream = httpUrlConnection1.getInputStream();
                    // -1 tells the pipeline the content length is unknown. The connection behind
                    // this stream is disconnected in finally as soon as onResponse returns.
                    callback.onResponse(inputStream, -1);
                    return;
                }
                // else handle redirect and try again
                previousProtocol = newProtocol;

                httpUrlConnection1.disconnect();

                // Cleared so the finally block does not disconnect this connection a second time
                // if opening the next one throws.
                httpUrlConnection = null;
                requestUrl = location;
            }
        } catch (Exception e) {
            // Any exception from building the URL, connecting or reading headers is reported as a
            // failure rather than thrown out of the pool thread.
            callback.onFailure(e);
        } finally {

            if(httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }

        }
    }
}
