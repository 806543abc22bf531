package com.b5m.korea.unreached;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.b5m.core.commons.UrlUtils;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.utils.CookieUtil;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;

/** What the tests of the unreached screens share: the stand-in server and a logged-in user. */
final class Unreached {

    static final String USER = "10001";

    /** A test with the stand-in server started and USER logged in before it, logged out and stopped after it. */
    public abstract static class ServerTest {
        StubServer server;

        @Before
        public void setUp() throws Exception {
            server = StatisticsTest.startServer();
            logIn(USER);
        }

        @After
        public void tearDown() {
            UrlUtils.clearUserSession();
            server.stop();
        }
    }

    /** The state a password log in leaves (login/LoginResponseListener: the token and ck1 cookies). */
    static void logIn(String userId) {
        CookieUtil.saveCookies("token=" + userId, "ck1=s" + userId);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
