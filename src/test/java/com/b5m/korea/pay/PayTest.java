/*
 * Drives the payment APIs that the web page reaches through the JS bridge of an ActionActivity.
 * setUp starts a server and resets the PaymentManager and ShareManager singletons. It then
 * registers the JS API names, opens the order page and keeps its web view. Each test sets the
 * answer that PayTask, BaiduPay or WXAPIFactory will give, calls the API as the page's prompt
 * would, lets the pay thread and delays run, then checks the order string sent, the activity
 * started, the toast, the logged result or the URL loaded. tearDown puts those static answers
 * back, since they outlive a test.
 */
package com.b5m.korea.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.baidu.paysdk.api.BaiduPay;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.core.webui.JsBridge;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.utils.AppInitializer;
import com.b5m.korea.wxapi.WXPayEntryActivity;
import com.b5m.stub.StubServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private StubServer server;
    private ActivityController<ActionActivity> controller;
    /**
     * The ActionActivity built in setUp; it starts the follow-up pages that the tests inspect.
     */
    private ActionActivity page;
    /**
     * The web view the bridge loaded last, which the calls in callFromPage go through.
     */
    private CustomWebView webView;
    /**
     * The success_return URL that each payment call passes; on success it is opened or loaded.
     */
    private String successUrl;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        successUrl = server.baseUrl() + "/pay/success.html";
        // the singletons keep a listener and channels from the test before
        StatisticsTest.newProcess(PaymentManager.class, ShareManager.class);
        // Must run before the activity is built, or the page's calls name APIs that the bridge has
        // not registered.
        AppInitializer.initialize(); // the JS API names, as the splash registers them
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "/order/1.html");
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(ActionActivity.class, intent).setup();
        page = controller.get();
        // Lets the posted page load happen, so the bridge's web view is the one for this page.
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the idle, because the UI manager holds whichever web view loaded last.
        webView = JsBridge.getInstance().uiManager.getWebView(); // the page that loaded last
    }

    @After
    public void tearDown() {
        // Also needed before the next test builds its own activity, so no listener from this page
        // stays registered.
        controller.pause().stop().destroy(); // leaves the event bus
        // The payment answers are static and would otherwise carry into the next test; these
        // restore the answers that the default-answer tests expect.
        PayTask.setResult(null);
        BaiduPay.setAnswer(2, "");
        WXAPIFactory.setInstalled(false);
        WXAPIFactory.setAnswer(null);
        WXAPIFactory.sentRequests().clear();
        server.stop();
    }

    /** The page calls prompt("event", "js://api?args=...") as its script does. */
    private void callFromPage(String api, JSONObject args) throws Exception {
        webView.getChromeClient().onJsPrompt(webView, webView.getUrl(), "event",
                "js://" + api + "?callbackId=1&args=" + Uri.encode(args.toString()), null);
    }

    /** Waits for the pay thread, then lets the 3 s success delay pass. */
    private void settle() throws InterruptedException {
        // Twenty rounds give the pay thread about 200 ms of real time and move the looper clock 4
        // s, past the 3 s success delay.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** What the pay handlers' result listeners logged last ("success" / "failed"), or null. */
    private static String lastNavigatorLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JSNavigator");
        // Only the latest message counts, so an earlier result in the same test is ignored.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void alipaySuccessOpensTheSuccessReturnPage() throws Exception {
        // The answer PayTask returns for this payment, which the handler treats as paid.
        PayTask.setResult("resultStatus={9000};memo={};result={ok}");
        callFromPage("zfbPay", new JSONObject().put("orderInfo", "partner=\"7\"").put("sign", "s1")
                .put("success_return", successUrl));
        settle();
        // The handler adds the sign in quotes and then sign_type="RSA" to orderInfo before passing
        // it to PayTask.
        assertEquals("partner=\"7\"&sign=\"s1\"&sign_type=\"RSA\"", PayTask.lastOrder());
        Intent next = shadowOf(page).getNextStartedActivity();
        // The success page is opened by action, so the intent carries an action and not a
        // component.
        assertEquals("com.b5m.BROWSER_ACTIVITY", next.getAction());
        assertEquals(successUrl, next.getStringExtra("url"));
    }

    @Test
    public void alipayDefaultAnswerOpensNothing() throws Exception {
        // No sign is given, yet the order string still gets a sign= part.
        callFromPage("zfbPay", new JSONObject().put("orderInfo", "o").put("success_return", successUrl));
        settle();
        assertTrue(PayTask.lastOrder().startsWith("o&sign="));
        // With PayTask's default answer the result listener logs "failed" and no page opens.
        assertEquals("failed", lastNavigatorLog());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void baiduPaidOrderOpensTheSuccessReturnPage() throws Exception {
        // An answer code of 0 with a message, which the handler treats as paid.
        BaiduPay.setAnswer(0, "order 1 paid");
        callFromPage("baiduPay", new JSONObject().put("orderInfo", "o").put("success_return", successUrl));
        settle();
        assertEquals(successUrl, shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void baiduDefaultAnswerIsCancelled() throws Exception {
        callFromPage("baiduPay", new JSONObject().put("orderInfo", "o").put("success_return", successUrl));
        settle();
        // BaiduPay's default answer is shown to the user as the cancel toast and logged as failed.
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertEquals("failed", lastNavigatorLog());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void weChatPayWithoutWeChatSendsNothing() throws Exception {
        // WeChat is reported as not installed here, since tearDown sets that default.
        callFromPage("weixinpay", new JSONObject().put("prepayid", "p1").put("success_return", successUrl));
        // The toast is posted to the main looper, so it appears only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sentRequests().isEmpty());
    }

    @Test
    public void weChatPayResultLoadsTheResultPage() throws Exception {
        WXAPIFactory.setInstalled(true);
        callFromPage("weixinpay", new JSONObject().put("partnerid", "m1").put("prepayid", "p1")
                .put("sign", "s1").put("success_return", successUrl));
        // Read right after the call with no idle, so the request is sent synchronously; the cast
        // fails if it is not a PayReq.
        PayReq req = (PayReq) WXAPIFactory.sentRequests().get(0);
        assertEquals("p1", req.prepayId);
        // The request's fields come straight from the page's partnerid and prepayid.
        assertEquals("m1", req.partnerId);

        // WeChat answers through the app's WXPayEntryActivity: paid (errCode 0)
        WXAPIFactory.setAnswer(new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        });
        // Building WXPayEntryActivity makes it take the answer set above, as it would when WeChat
        // returns to the app.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry activity finishes itself once it has passed the result on.
        assertTrue(entry.isFinishing());
        // The paid result loads success_return in the same web view that setUp saved, with no new
        // activity.
        assertEquals(successUrl, shadowOf(webView).getLastLoadedUrl());
    }
}
