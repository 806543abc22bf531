/*
 * Shared setup for the detail tests. ServerTest starts a server per test, clears the data cache
 * and the user session before it, and clears the session again after it, so no test sees another's
 * login or cached replies. logIn, open and productUrl give tests a logged-in user, a loaded detail
 * activity and a product's page URL built on the running server.
 */
package com.b5m.korea.detail;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.b5m.core.cache.DataCacheManager;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlUtils;
import com.b5m.korea.R;
import com.b5m.korea.activity.KoreaDetailActivity;
import com.b5m.korea.StatisticsTest;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The stand-in server on 127.0.0.1, the app pointed at it through its host rule, the user logged out. */
class DetailTestServer {

    /** A test with the server started before it and stopped after it, the user logged out again. */
    public abstract static class ServerTest {
        StubServer server;

        @Before
        public void setUp() throws Exception {
            server = StatisticsTest.startServer();
            // Without this, a product reply cached by an earlier test could be shown in place of
            // this server's.
            DataCacheManager.getInstance().clearAll();
            UrlUtils.clearUserSession();
        }

        @After
        public void tearDown() {
            server.stop();
            // Cleared after the test as well, so cookies set by logIn never outlive the test that
            // set them.
            UrlUtils.clearUserSession();
        }
    }

    /** Logs the user in as the login page leaves it: the login and token cookies. */
    static void logIn(String userId) {
        ClientInfo.getInstance().saveCookie("login=true");
        // The token value is the user id, and the server's favourites and cart counts are read
        // back by that same id, such as "u1".
        ClientInfo.getInstance().saveCookie("token=" + userId);
    }

    /** Opens the product's page as the app's URL rules do (url_resolver.json's action, the page URL) and waits for it to load. */
    static KoreaDetailActivity open(StubServer server, String tid) throws Exception {
        Intent intent = new Intent("com.b5m.KOREA_DETAIL_ACTIVITY").putExtra("url", productUrl(server, tid));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Resolving the action through the package manager checks that the manifest maps it to
        // KoreaDetailActivity; the activity is then built directly with the same Intent.
        assertEquals(KoreaDetailActivity.class.getName(), target.activityInfo.name);
        KoreaDetailActivity activity = Robolectric.buildActivity(KoreaDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.detail_title);
        // The page loads asynchronously, and a non-empty title marks the product reply as shown.
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    /** The page URL of a product of the data set. */
    static String productUrl(StubServer server, String tid) {
        // For tid "1001" this gives base + "/koreaitem.html?tid=1001", the same string tests
        // compare against favourites and shared URLs.
        return server.baseUrl() + "/koreaitem.html?tid=" + tid;
    }
}
