package com.b5m.korea.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.B5TBrowserActivity;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.b.AppConfigManager;
import com.b5m.korea.utils.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Pages in the in-app browser and the B5T browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends BrowserPage.ServerTest {
    @Test
    public void linkOpensTheBrowserByActionWhichLoadsIt() {
        BrowserPage page = BrowserPage.open(ActionActivity.class, base + "/index.html");
        assertEquals(base + "/index.html", page.lastUrl());

        String link = base + "/s/categorys";
        // A true return means the app takes over the link instead of letting the WebView load it.
        // The intent it starts is then resolved against the manifest to show that its action lands
        // on BrowserActivity.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
        Intent next = page.nextStarted();
        assertEquals("com.b5m.BROWSER_ACTIVITY", next.getAction());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals(BrowserActivity.class.getName(), target.activityInfo.name);
        // Opening BrowserActivity with that same intent closes the loop, because the activity must
        // load the link.
        assertEquals(link, BrowserPage.open(BrowserActivity.class, next).lastUrl());
    }

    @Test
    public void linkMatchingAUrlResolverRuleOpensTheNativeScreen() {
        BrowserPage page = BrowserPage.open(BrowserActivity.class, base + "/s/search?keyword=tea");
        String item = base + "/koreaitem.html?tid=123";
        // The return value is not checked here. The item link with tid=123 must start the detail
        // screen, carrying the whole URL as its url extra.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, item);
        Intent next = page.nextStarted();
        assertEquals("com.b5m.KOREA_DETAIL_ACTIVITY", next.getAction());
        assertEquals(item, next.getStringExtra("url"));
    }

    @Test
    public void configRedirectRuleSendsThePageToItsTarget() throws Exception {
        // The redirect rule comes from the server's config, so the config is parsed before any
        // page opens. For out = base + /out/item?id=5, the page loads base + /redirect?url=
        // followed by out encoded as form data, so ':' becomes %3A, '/' %2F, '?' %3F and '=' %3D.
        try (InputStream in = new URL(base + "/api/appKoreaConfig").openStream()) {
            AppConfigManager.getInstance().parseConfig(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        String out = base + "/out/item?id=5";
        BrowserPage page = BrowserPage.open(ActionActivity.class, out);
        assertEquals(base + "/redirect?url=" + URLEncoder.encode(out, "UTF-8"), page.lastUrl());
        // the B5T browser sends the page it is handed through the same rules
        Activity b5t = Robolectric.buildActivity(B5TBrowserActivity.class, new Intent().putExtra("page", out)).setup().get();
        // Both browsers must end on the same redirected address.
        assertEquals(page.lastUrl(), shadowOf((WebView) b5t.findViewById(R.id.browser_webview)).getLastLoadedUrl());
    }

    @Test
    public void pageReloadsWhenTheNetworkComesBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The page opens while offline. Only the CONNECTIVITY_ACTION broadcast, run by idle, tells
        // it the network is back, and exactly one reload must follow.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        BrowserPage page = BrowserPage.open(BrowserActivity.class, base + "/cart.html");

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BrowserPage.idle();
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }

    @Test
    public void pickedFileGoesToThePageInput() {
        BrowserPage page = BrowserPage.open(ActionActivity.class, base + "/user/avatar.html");
        final Uri[][] picked = new Uri[1][];
        // The lambda writes into an array slot because it cannot assign a local variable. The
        // chooser must be started for result with request code 2.
        page.webView.getChromeClient().onShowFileChooser(page.webView, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);

        Uri photo = Uri.parse("content://media/external/images/1");
        // receiveResult hands the chosen Uri to the activity's onActivityResult, which must pass
        // it on to the callback.
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
        // a cancelled pick still answers the input, with no file
        page.webView.getChromeClient().onShowFileChooser(page.webView, uris -> picked[0] = uris, null);
        // A cancel with no data must answer with an empty array, not null, or the length check
        // fails.
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, picked[0].length);
    }

    @Test
    public void pageShowsTheLoadingViewWhileItAsks() throws Exception {
        AppInitializer.initialize();
        BrowserPage page = BrowserPage.open(BrowserActivity.class, base + "/index.html");
        View loading = page.activity.findViewById(R.id.WebViewProgress);
        page.call("showActivityIndicator", "cb1", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        page.call("hideActivityIndicator", "cb2", null);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void openBrowserCallShowsTheB5TBrowser() throws Exception {
        AppInitializer.initialize();
        BrowserPage page = BrowserPage.open(BrowserActivity.class, base + "/index.html");
        page.call("actionOpenBrowser", "cb1", "{\"page\":\"" + base + "/shop.html\"}");
        Intent next = page.nextStarted();
        assertEquals(B5TBrowserActivity.class.getName(), next.getComponent().getClassName());

        B5TBrowserActivity b5t = Robolectric.buildActivity(B5TBrowserActivity.class, next).setup().get();
        WebView webView = (WebView) b5t.findViewById(R.id.browser_webview);
        assertEquals(base + "/shop.html", shadowOf(webView).getLastLoadedUrl());
        // Refresh must reload the page exactly once, and back must finish the activity.
        b5t.findViewById(R.id.refresh).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        b5t.findViewById(R.id.back).performClick();
        assertTrue(b5t.isFinishing());

        // with no page it shows the bundled one
        b5t = Robolectric.buildActivity(B5TBrowserActivity.class).setup().get();
        assertEquals("file:///android_asset/korea/about.html",
                shadowOf((WebView) b5t.findViewById(R.id.browser_webview)).getLastLoadedUrl());
    }
}
