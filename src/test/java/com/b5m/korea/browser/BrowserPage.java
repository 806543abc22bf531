package com.b5m.korea.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.b5m.core.views.pulltorefersh.PullToRefreshWebView;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.korea.R;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;

import java.net.URLEncoder;

/** A page open in the in-app browser, driven as its script drives it. */
class BrowserPage {
    /** A test with the stand-in server started before it (base is its address) and stopped after it. */
    public abstract static class ServerTest {
        StubServer server;
        String base;

        @Before
        public void setUp() throws Exception {
            server = StubServer.start(0);
            base = server.baseUrl();
        }

        @After
        public void tearDown() {
            server.stop();
        }
    }

    final Activity activity;
    final CustomWebView webView;
    /** The page's own address; the shadow's getUrl() turns into each javascript: callback. */
    final String url;

    private BrowserPage(Activity activity) {
        this.activity = activity;
        PullToRefreshWebView container = (PullToRefreshWebView) activity.findViewById(R.id.WebViewContainer);
        this.webView = (CustomWebView) container.getRefreshableView();
        this.url = webView.getUrl();
    }

    static BrowserPage open(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return new BrowserPage(activity);
    }

    static BrowserPage open(Class<? extends Activity> type, String url) {
        return open(type, new Intent().putExtra("url", url));
    }

    /** The page's prompt("event", "js://api?callbackId=…&args=…"). */
    void call(String api, String callbackId, String args) throws Exception {
        String uri = "js://" + api + "?callbackId=" + callbackId
                + (args == null ? "" : "&args=" + URLEncoder.encode(args, "UTF-8"));
        webView.getChromeClient().onJsPrompt(webView, url, "event", uri, null);
        idle();
    }

    String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The activity this page started last, or null. */
    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
