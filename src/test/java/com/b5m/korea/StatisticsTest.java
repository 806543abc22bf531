/*
 * Checks that statistics reach the test server. ApiHelper.sendStatistics posts a launch log whose
 * Base64 data carries the client's session id, and StatsTracker.send posts an event with its type
 * and session id. The app finds the server through HostProvider, a content provider registered
 * under the host authority that answers with the server's base URL. startServer, newProcess and
 * waitFor are public and static so other test classes reuse them. Each test starts the server and
 * initialises VolleyManager before it and stops the server after it.
 */
package com.b5m.korea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener;
import com.android.volley.api.VolleyManager;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.utils.rsa.Base64Codec;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** The app's host rule (content://com.b5m.host.provide/b5m_hosts), answering the stand-in server for type 1. */
    public static class HostProvider extends ContentProvider {
        /**
         * It is static because Robolectric creates the provider itself; startServer sets it before
         * registering the provider.
         */
        public static String host;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"host"});
            // Only a query whose first selection argument is "1" gets a row, and any other type
            // gets an empty cursor. args[0] is read without a check, so every query must pass at
            // least one selection argument.
            if ("1".equals(args[0])) cursor.addRow(new Object[]{host});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Starts the stand-in server and points the app at it through its host rule. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        HostProvider.host = server.baseUrl();
        // Registering under this authority makes the app's queries to it resolve to HostProvider.
        Robolectric.buildContentProvider(HostProvider.class).create("com.b5m.host.provide");
        return server;
    }

    /** As in a new process: each singleton's instance is made again when it is next asked for. */
    public static void newProcess(Class<?>... singletons) throws Exception {
        for (Class<?> singleton : singletons) {
            // getDeclaredField throws NoSuchFieldException for a class with no field named
            // instance. The null receiver in set works only because the field is static.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private StubServer server;
    private BaseResponse2 reply;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        VolleyManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchStatisticsArePostedToSavelog() throws Exception {
        ApiHelper.sendStatistics("launch", new ResponseListener() {
            @Override public void onResponse(BaseResponse2 response) { reply = response; }
            // Any error fails the test from inside the listener.
            @Override public void onError(VolleyError error) { throw new AssertionError(error); }
        });
        waitFor(() -> reply != null);
        List<JSONObject> logs = server.savedLogs();
        assertEquals("launch", logs.get(0).getString("statistics"));
        // The posted data field is Base64-encoded JSON; decoding it exposes the session id that
        // was sent.
        JSONObject data = JSON.parseObject(new String(Base64Codec.decode(logs.get(0).getString("data"))));
        assertEquals(ClientInfo.getInstance().getSessionId(), data.getString("sessionId"));
        assertEquals("ok", reply.msg);
    }

    @Test
    public void statsEventReachesTheConfiguredHost() throws Exception {
        StatsTracker.send(1001);
        waitFor(() -> !server.stats().isEmpty());
        JSONObject event = server.stats().get(0);
        assertEquals(1001, event.getIntValue("et"));
        assertEquals(ClientInfo.getInstance().getSessionId(), event.getString("sid"));
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once.
        // 2000 rounds of 10 ms cap the wait near 20 s, and the final check reports a timeout.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
