package com.b5m.korea.unreached;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.b5m.core.commons.UrlUtils;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.utils.CookieUtil;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/** What the tests of the unreached screens share: the stand-in server, a logged-in user, waiting. */
final class Unreached {

    static final String USER = "10001";

    /** A test with the stand-in server started and USER logged in before it, logged out and stopped after it. */
    public abstract static class ServerTest {
        StubServer server;

        @Before
        public void setUp() throws Exception {
            server = startServer();
            logIn(USER);
        }

        @After
        public void tearDown() {
            UrlUtils.clearUserSession();
            server.stop();
        }
    }

    /** Starts the stand-in server and points the app at it through its host rule. */
    static StubServer startServer() throws Exception {
        return StatisticsTest.startServer();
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
