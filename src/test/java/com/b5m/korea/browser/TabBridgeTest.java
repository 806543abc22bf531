package com.b5m.korea.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.webcore.CustomWebView;
import com.b5m.korea.R;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.fragments.TabFragment;
import com.b5m.korea.start.RealTabHost;
import com.b5m.korea.utils.AppInitializer;
import com.b5m.korea.utils.JsKeyUtils;
import com.b5m.korea.views.CustomFragmentTabHost;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** The bridge side of jobs 5 and 6: a tab's page sets the tab badges and its search bar; the config's per-host scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TabBridgeTest {
    /** The app's host rule (content://com.b5m.host.provide/b5m_hosts): type 1 is the stand-in server. */
    public static class HostProvider extends ContentProvider {
        static String host;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"host"});
            if ("1".equals(args[0])) cursor.addRow(new Object[]{host});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        HostProvider.host = server.baseUrl();
        Robolectric.buildContentProvider(HostProvider.class).create("com.b5m.host.provide");
        AppInitializer.initialize();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void call(CustomWebView page, String api, String args) throws Exception {
        page.getChromeClient().onJsPrompt(page, page.getUrl(), "event",
                "js://" + api + "?callbackId=cb&args=" + URLEncoder.encode(args, "UTF-8"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CustomFragmentTabHost startMainTabs() throws InterruptedException {
        CustomFragmentTabHost tabs = Robolectric.buildActivity(WapTabActivity.class).setup().get()
                .findViewById(android.R.id.tabhost);
        BrowserPage.await(() -> tabs.getTabWidget().getTabCount() == 4);
        return tabs;
    }

    @Test
    public void homePageSetsTheTabBadgesAndItsSearchBar() throws Exception {
        CustomFragmentTabHost tabs = startMainTabs();
        TabFragment home = (TabFragment) tabs.getTabFragment("0");

        call(home.getWebView(), "addTabRemindNum", "{\"jsonArr\":[{\"tabId\":\"2\",\"count\":\"120\"},{\"tabId\":\"3\",\"count\":\"0\"}]}");
        TextView cartBadge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_num_tv);
        assertEquals(View.VISIBLE, cartBadge.getVisibility());
        assertEquals("99+", cartBadge.getText().toString());
        assertEquals(View.INVISIBLE, tabs.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tab_num_tv).getVisibility());

        call(home.getWebView(), "showSearchBar", "{\"placeHolder\":\"搜索韩国好货\"}");
        assertEquals("搜索韩国好货", ((TextView) home.getView().findViewById(R.id.search_key_value)).getText().toString());
    }

    @Test
    public void serverConfigsPerHostScriptIsFoundForItsHost() throws Exception {
        startMainTabs();
        // the script pages of that host get once they finish loading (WebFragment.onPageFinished)
        assertTrue(BrowserPage.await(() -> (server.baseUrl() + "/js/b5t.js").equals(JsKeyUtils.buildJsKey("127.0.0.1"))));
    }
}
