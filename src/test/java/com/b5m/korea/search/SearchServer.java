/*
 * Shared setup for the search tests: a mounted SD card, a running stub server, and Volley set up
 * before each test, with the server stopped after each one.
 */
package com.b5m.korea.search;

import android.os.Environment;

import com.android.volley.api.VolleyManager;
import com.b5m.korea.StatisticsTest;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The stand-in server on 127.0.0.1, reached through the app's host rule, for the search tests. */
public abstract class SearchServer {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // history file on the SD card
        server = StatisticsTest.startServer();
        // Volley is set up only after the server is running, so that the first request has
        // somewhere to go.
        VolleyManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
