package com.b5m.korea;

import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.commons.UrlUtils;
import com.b5m.korea.b.UserInfoStore;
import com.b5m.korea.modem.UserConfig;
import com.b5m.korea.utils.CookieUtil;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;

/** What the tests of a logged-in user's screens share: the stand-in server and the user logged in. */
public final class LoggedInUser {

    public static final String USER = "10001";

    /** A test with the stand-in server started and USER logged in before it, logged out and stopped after it. */
    public abstract static class ServerTest {
        protected StubServer server;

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

    /** The state a password log in leaves (login/LoginResponseListener, CookieUtil, UserInfoResponseHandler). */
    public static void logIn(String userId) {
        CookieUtil.saveCookies("token=" + userId, "ck1=s" + userId);
        PrefsHelper.putString("userId", userId);
        UserConfig config = new UserConfig();
        config.username = "13800000000";
        config.userId = userId;
        new UserInfoStore().saveUser(config);
    }
}
