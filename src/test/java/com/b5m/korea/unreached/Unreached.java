package com.b5m.korea.unreached;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.b5m.korea.utils.CookieUtil;
import com.b5m.stub.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the tests of the unreached screens share: the stand-in server, a logged-in user, waiting. */
final class Unreached {

    static final String USER = "10001";

    /** The app's host rule (content://com.b5m.host.provide/b5m_hosts): type 1 is the stand-in server. */
    public static class HostProvider extends ContentProvider {
        static String host;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"host"});
            if ("1".equals(args[0])) cursor.addRow(new Object[]{host});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Starts the stand-in server and points the app at it through its host rule. */
    static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        HostProvider.host = server.baseUrl();
        Robolectric.buildContentProvider(HostProvider.class).create("com.b5m.host.provide");
        return server;
    }

    /** The state a password log in leaves (login/LoginResponseListener: the token and ck1 cookies). */
    static void logIn(String userId) {
        CookieUtil.saveCookies("token=" + userId, "ck1=s" + userId);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
