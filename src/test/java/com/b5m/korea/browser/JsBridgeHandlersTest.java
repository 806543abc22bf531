package com.b5m.korea.browser;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.utils.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** Pages call the app's JS API and get their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlersTest extends BrowserPage.ServerTest {
    private BrowserPage page;

    @Before
    public void openSearchPage() {
        AppInitializer.initialize();
        page = BrowserPage.open(BrowserActivity.class, base + "/s/search?keyword=tea");
    }

    /** The JSON a callback URL hands to window.B5MApp.callback(id, json). */
    private static JSONObject callback(String url, String id) {
        // The callback URL is expected to read javascript:window.B5MApp.callback("id",JSON
        // followed by exactly two closing characters. The head is checked first, then the JSON is
        // cut out between the head and those two characters.
        String head = "javascript:window.B5MApp.callback(\"" + id + "\",";
        assertTrue(url, url.startsWith(head));
        return JSON.parseObject(url.substring(head.length(), url.length() - 2));
    }

    @Test
    public void openedPageGetsTheQueryItWasOpenedWith() throws Exception {
        // actionOpen must start ActionActivity instead of loading in place; that Intent is then
        // used to open the activity, and its loaded URL must be the "page" value.
        page.call("actionOpen", "cb1", "{\"page\":\"" + base + "/item.html\",\"query\":{\"id\":7}}");
        Intent next = page.nextStarted();
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        BrowserPage opened = BrowserPage.open(ActionActivity.class, next);
        assertEquals(base + "/item.html", opened.lastUrl());

        // Getting id 7 back here shows the query passed through the Intent into the opened page.
        opened.call("actionGetQuery", "cb2", null);
        assertEquals(7, callback(opened.lastUrl(), "cb2").getIntValue("id"));
    }

    @Test
    public void navigatorSwitchesTheMainTab() throws Exception {
        page.call("navigator", "cb1", "{\"tabId\":2,\"refresh\":true}");
        Intent next = page.nextStarted();
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        // The tabId is sent as the number 2 but is read back from the Intent as the string "2".
        assertEquals("2", next.getStringExtra("tabId"));
        assertTrue(next.getBooleanExtra("refresh", false));
    }

    @Test
    public void onlyTheAppsOwnPagesReachTheBridge() throws Exception {
        String navigator = "js://navigator?callbackId=cb1&args=" + URLEncoder.encode("{\"tabId\":2}", "UTF-8");
        // From the app's own page, the js: link starts WapTabActivity; nextStarted consumes that
        // Intent, so any later start would show up on its own.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, navigator));
        assertEquals(WapTabActivity.class.getName(), page.nextStarted().getComponent().getClassName());

        // another site's page, by link and by prompt
        page.webView.loadUrl("http://other.example/page.html");
        // From another site, the link is still reported as handled so the WebView does not load
        // it, yet nothing is started, neither by link nor by prompt.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, navigator));
        page.webView.getChromeClient().onJsPrompt(page.webView, page.webView.getUrl(), "event", navigator, null);
        assertNull(page.nextStarted());
    }

    @Test
    public void rightButtonLoadsItsTarget() throws Exception {
        // The button starts hidden only as far as this visibility check shows; a click must load
        // targetUrl in the current page.
        page.call("rightButton", "cb1", "{\"imageUrl\":\"" + base + "/img/share.png\",\"targetUrl\":\"" + base + "/share.html\"}");
        Button right = (Button) page.activity.findViewById(R.id.rightButton);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(base + "/share.html", page.lastUrl());
    }

    @Test
    public void cookieSetByThePageIsReadBack() throws Exception {
        // The domain passed is the server's base URL, and the same value is needed to read the
        // cookie back.
        page.call("setCookieValue", "cb1", "{\"name\":\"nickname\",\"domain\":\"" + base + "\",\"value\":\"kim\"}");
        page.call("getCookieValue", "cb2", "{\"name\":\"nickname\",\"domain\":\"" + base + "\"}");
        assertEquals("kim", callback(page.lastUrl(), "cb2").getString("value"));
        // a cookie the page names without its domain is not found
        page.call("getCookieValue", "cb3", "{\"name\":\"nickname\"}");
        // A lookup that misses answers with the string "false" as its value, not with a missing
        // field.
        assertEquals("false", callback(page.lastUrl(), "cb3").getString("value"));
    }

    @Test
    public void ajaxIsProxiedToTheServer() throws Exception {
        page.call("ajax", "cb1", "{\"url\":\"" + base + "/api/appKoreaConfig\",\"method\":\"GET\"}");
        // ajax replies asynchronously, so the test polls until the last loaded URL carries this
        // callback id before parsing it.
        waitFor(() -> page.lastUrl().contains("\"cb1\""));
        JSONObject reply = callback(page.lastUrl(), "cb1");
        assertEquals("0", reply.getString("code"));
        // The response arrives as a JSON string inside the reply and is parsed a second time; four
        // tabs are expected in the config it holds.
        assertEquals(4, JSON.parseObject(reply.getString("response")).getJSONArray("tabs").size());
        assertEquals("GET", server.calls().get(server.calls().size() - 1).method);

        // No method is given here and data is itself a JSON string; the unknown path must come
        // back with code "-1".
        page.call("ajax", "cb2", "{\"url\":\"" + base + "/api/none\",\"data\":\"{\\\"id\\\":1}\"}");
        waitFor(() -> page.lastUrl().contains("\"cb2\""));
        assertEquals("-1", callback(page.lastUrl(), "cb2").getString("code"));
    }

    @Test
    public void pageAsksWhetherTheUserIsLoggedIn() throws Exception {
        // asked after coming back from a page it opened, which is closed
        BrowserPage.open(BrowserActivity.class, base + "/cart.html").activity.finish();
        // A second browser page is opened and finished first, yet the answer must still come back
        // to this page's WebView.
        BrowserPage.idle();
        page.call("checkIsLogined", "cb1", null);
        assertEquals(Boolean.FALSE, callback(page.lastUrl(), "cb1").getBoolean("isLogined"));
    }
}
