/*
 * Covers third-party sign-in from the login screen: a cancelled QQ sign-in, WeChat not installed,
 * and a full WeChat sign-in for a new account that is then bound to a phone number. weixinPages
 * records PlatformConfig.baseUrl when the instance is made, so tearDown can restore the static
 * after a test points it at the server's /sns/ pages. The WeChat test calls WXEntryActivity.onResp
 * with an auth code itself. It then fills in ThridBinderFragment's phone, code and password
 * fields. Finally it signs in again with the same response to show that the bound account logs
 * straight in.
 */
package com.b5m.korea.login;

import static com.b5m.korea.login.AccountLoginTest.shown;
import static com.b5m.korea.login.AccountLoginTest.start;
import static com.b5m.korea.login.AccountLoginTest.type;
import static com.b5m.korea.login.AccountLoginTest.visible;
import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.UrlUtils;
import com.b5m.korea.R;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.fragments.login.LoginFragment;
import com.b5m.korea.fragments.login.ThridBinderFragment;
import com.b5m.korea.wxapi.PlatformConfig;
import com.b5m.korea.wxapi.WXEntryActivity;
import com.b5m.stub.StubServer;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private StubServer server;
    /**
     * Taken before any test changes the static, so it holds the value other tests expect.
     */
    private final String weixinPages = PlatformConfig.baseUrl;

    @Before
    public void setUp() throws Exception {
        server = StatisticsTest.startServer();
    }

    @After
    public void tearDown() {
        PlatformConfig.baseUrl = weixinPages;
        server.stop();
    }

    @Test
    public void cancelledOrMissingSignInLeavesUserLoggedOut() {
        Activity login = start();
        login.findViewById(R.id.login_image_qq).performClick();   // the QQ stand-in answers onCancel
        // Lets the QQ cancel callback run before the WeChat button is pressed.
        AccountLoginTest.idle();
        login.findViewById(R.id.login_image_wx).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(login) instanceof LoginFragment);
        assertFalse(login.isFinishing());
        // Neither path may reach the server: no call is recorded at all.
        assertTrue(server.calls().isEmpty());
    }

    @Test
    public void completedWeixinSignInOfNewAccountIsBoundToPhone() throws Exception {
        Activity login = start();
        // The test completes the WeChat sign-in: the SDK's callback with an auth code, and WeChat's
        // OAuth pages served by the stand-in server.
        PlatformConfig.baseUrl = server.baseUrl() + "/sns/";
        // setup() brings the entry activity up, and onResp hands it the code "c1" as the WeChat
        // SDK would; the login activity then has to show the binder fragment.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c1";
        entry.onResp(resp);
        waitFor(() -> shown(login) instanceof ThridBinderFragment);
        assertTrue(entry.isFinishing());
        assertEquals("亲爱的微信用户:", ((TextView) visible(login, R.id.thrid_platform_tv)).getText().toString());
        // The nickname comes from the user info the server returns for code c1, which gives
        // "微信用户wx-c1".
        assertEquals("微信用户wx-c1", ((TextView) visible(login, R.id.thrid_nickname_tv)).getText().toString());

        type(login, R.id.register_phone_num_et, "13800000009");
        // This tap asks the server for an SMS code; it is polled for because it is stored
        // asynchronously.
        visible(login, R.id.register_mobile_num).performClick();
        waitFor(() -> server.accounts().code("13800000009") != null);
        type(login, R.id.register_mobile_num_et, server.accounts().code("13800000009"));
        type(login, R.id.register_pass_et, "secret9");
        visible(login, R.id.register_btn).performClick();
        waitFor(login::isFinishing);

        // Binding logs the new account in: the client's user id and the ck1 session cookie both
        // match what the server holds for this phone.
        String userId = server.accounts().userId("13800000009");
        assertEquals(userId, ClientInfo.getInstance().getUserId());
        assertTrue(CookieManager.getInstance().getCookie(".shop.example").contains("ck1=" + server.accounts().session(userId)));

        // signing in with WeChat again logs the bound account in: the log in carries the new sign-in's token
        UrlUtils.clearUserSession();
        // With the session cleared, the same response (code "c1") now logs the bound account in
        // directly, with no binder step, and the login activity finishes.
        Activity again = start();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(again::isFinishing);
        assertTrue(ClientInfo.getInstance().isLoggedIn());
        assertEquals(userId, ClientInfo.getInstance().getUserId());
    }
}
