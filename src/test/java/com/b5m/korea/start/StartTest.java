package com.b5m.korea.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import android.support.v4.view.ViewPager;

import com.b5m.korea.R;
import com.b5m.korea.activity.IntroduceActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.fragments.TabFragment;
import com.b5m.korea.views.CustomFragmentTabHost;
import com.b5m.korea.activity.SplashActivity;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartTest {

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
        org.robolectric.shadows.ShadowLog.stream = System.err;
        server = StubServer.start(0);
        HostProvider.host = server.baseUrl();
        Robolectric.buildContentProvider(HostProvider.class).create("com.b5m.host.provide");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunGoesFromSplashThroughIntroToMainTabs() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStart(splash);
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());

        Activity intro = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        ViewPager pager = intro.findViewById(R.id.guide_pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.fragment_guide3_btn).performClick();
        next = shadowOf(intro).getNextStartedActivity();
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());

        WapTabActivity main = Robolectric.buildActivity(WapTabActivity.class, next).setup().get();
        CustomFragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        try { waitFor(() -> tabs.getTabWidget().getTabCount() == 4); } finally { System.err.println("TABS " + tabs.getTabs().keySet() + " " + tabs.getTabWidget().getTabCount() + " " + tabs.getTabWidget().getChildCount() + " " + tabs.getCurrentTab() + " " + tabs.getTabFragment("0") + " " + tabs.getTabWidget() + " " + main.findViewById(android.R.id.tabs)); }
        TabFragment home = (TabFragment) tabs.getTabFragment("0");
        assertEquals(server.baseUrl() + "/index.html", shadowOf(home.getWebView()).getLastLoadedUrl());
    }

    /** Runs the main looper (its clock too) until the activity starts another, for up to 5 s. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
