package com.b5m.korea.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;






import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.commons.CacheManager;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.korea.R;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.fragments.TabFragment;
import com.b5m.korea.modem.JSItem;
import com.b5m.korea.start.RealTabHost;
import com.b5m.korea.utils.AppInitializer;
import com.b5m.korea.utils.JsKeyUtils;
import com.b5m.korea.views.CustomFragmentTabHost;
import com.b5m.korea.StatisticsTest;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/** The bridge side of the main tabs: a tab's page sets the tab badges and its search bar; the config's per-host scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TabBridgeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StatisticsTest.startServer();
        AppInitializer.initialize();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void call(CustomWebView page, String api, String args) throws Exception {
        // The page's current URL is given as the prompt's origin, so the call counts as coming
        // from that page; the args are URL-encoded the way a page would send them.
        page.getChromeClient().onJsPrompt(page, page.getUrl(), "event",
                "js://" + api + "?callbackId=cb&args=" + URLEncoder.encode(args, "UTF-8"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CustomFragmentTabHost startMainTabs() throws InterruptedException {
        CustomFragmentTabHost tabs = Robolectric.buildActivity(WapTabActivity.class).setup().get()
                .findViewById(android.R.id.tabhost);
        // The four tabs are not there right after setup, so the count is polled instead of read
        // once.
        StatisticsTest.waitFor(() -> tabs.getTabWidget().getTabCount() == 4);
        return tabs;
    }

    @Test
    public void homePageSetsTheTabBadgesAndItsSearchBar() throws Exception {
        CustomFragmentTabHost tabs = startMainTabs();
        TabFragment home = (TabFragment) tabs.getTabFragment("0");

        // A count of "120" is expected to show as "99+", and a count of "0" to leave the badge
        // INVISIBLE rather than GONE.
        call(home.getWebView(), "addTabRemindNum", "{\"jsonArr\":[{\"tabId\":\"2\",\"count\":\"120\"},{\"tabId\":\"3\",\"count\":\"0\"}]}");
        TextView cartBadge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_num_tv);
        assertEquals(View.VISIBLE, cartBadge.getVisibility());
        assertEquals("99+", cartBadge.getText().toString());
        assertEquals(View.INVISIBLE, tabs.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tab_num_tv).getVisibility());

        // after a visit to tab 3 the home page is still the one answered
        tabs.setCurrentTab(3);
        tabs.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        call(home.getWebView(), "showSearchBar", "{\"placeHolder\":\"搜索韩国好货\"}");
        assertEquals("搜索韩国好货", ((TextView) home.getView().findViewById(R.id.search_key_value)).getText().toString());
    }

    @Test
    public void serverConfigsPerHostScriptIsFoundForItsHost() throws Exception {
        startMainTabs();
        // the script pages of that host get once they finish loading (WebFragment.onPageFinished)
        StatisticsTest.waitFor(() -> (server.baseUrl() + "/js/b5t.js").equals(JsKeyUtils.buildJsKey("127.0.0.1")));
    }

    @Test
    public void aSitesScriptIsFoundForItsPagesUnderATwoPartPublicSuffix() throws Exception {
        CustomWebView page = ((TabFragment) startMainTabs().getTabFragment("0")).getWebView();
        JSItem item = new JSItem();
        item.key = "shop.gov.cn";
        item.js = new ArrayList<>(Collections.singletonList(server.baseUrl() + "/js/shop.js"));
        // The host list goes under "b5t" and the script text under the script's URL, both straight
        // into CacheManager.
        CacheManager.put("b5t", new ArrayList<>(Collections.singletonList(item)));
        CacheManager.put(server.baseUrl() + "/js/shop.js", "markShop();");

        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.shop.gov.cn/item/1.html");
        assertEquals("javascript:markShop();", shadowOf(page).getLastLoadedUrl());
    }
}
