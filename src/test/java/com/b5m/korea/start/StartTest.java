/*
 * Checks the app's start: the splash leads either to the intro on a first run or to the server's
 * advert pages for a returning user, and from there to the main tabs, WapTabActivity. It also
 * checks tab switching and each tab's page, the tabs built from the assets' config when the server
 * is down, and an extra tab from the server config. setUp and tearDown both reset AppConfigManager
 * and ApkUpdater, so each test starts from the assets again. waitFor here polls with real sleeps
 * while also moving the main looper's clock, so delayed posts and background replies both get the
 * chance to arrive.
 */
package com.b5m.korea.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.b5m.korea.StatisticsTest;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.korea.R;
import com.b5m.korea.b.AppConfigManager;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.activity.GuideActivity;
import com.b5m.korea.activity.IntroduceActivity;
import com.b5m.korea.activity.SplashActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.fragments.CartFragment;
import com.b5m.korea.fragments.ClassifyFragment;
import com.b5m.korea.fragments.HomeTabFragment;
import com.b5m.korea.fragments.TabFragment;
import com.b5m.korea.fragments.UserCenterFragment;
import com.b5m.korea.property.ApkUpdater;
import com.b5m.korea.service.PackageService;
import com.b5m.korea.views.CustomFragmentTabHost;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app's start from the launcher to the main tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StatisticsTest.startServer();
        StatisticsTest.newProcess(AppConfigManager.class, ApkUpdater.class); // the tab config (from the assets) and the update check start again
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Reset again after the test so that the next test class does not inherit this server's
        // config.
        StatisticsTest.newProcess(AppConfigManager.class, ApkUpdater.class);
    }

    @Test
    public void firstRunGoesFromSplashThroughIntroToMainTabs() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next screen after a delay, which waitForStart moves the looper
        // clock through.
        Intent next = waitForStart(splash);
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());
        // The splash also starts PackageService.
        assertEquals(PackageService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // Both reports are sent in the background, so they are polled for; the first saved log is
        // the launch event.
        waitFor(() -> server.stats().size() == 2 && !server.savedLogs().isEmpty());
        assertEquals("launch", server.savedLogs().get(0).getString("statistics"));

        Activity intro = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        // the first page's entrance plays once: a later layout leaves the settled image alone
        View image1 = intro.findViewById(R.id.fragment_guide1_image1);
        // Four seconds of looper time let the first page's entrance animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        image1.setTranslationY(0); // where the entrance leaves it
        image1.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, image1.getTranslationY(), 0f);
        ((ViewPager) intro.findViewById(R.id.guide_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.fragment_guide3_btn).performClick();
        next = shadowOf(intro).getNextStartedActivity();
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        // Finishing the intro stores FIRST_PREF as false; its default is true, so a missing value
        // would fail here.
        assertFalse(PrefsHelper.getBoolean2("FIRST_PREF", true));

        // startMainTabs waits for the four configured tabs before reading tab "0".
        CustomFragmentTabHost tabs = startMainTabs(Robolectric.buildActivity(WapTabActivity.class, next));
        TabFragment home = (TabFragment) tabs.getTabFragment("0");
        // The home tab loads the index page of the server's base URL.
        assertEquals(server.baseUrl() + "/index.html", shadowOf(home.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void returningUserGoesFromSplashToTheServersAdvertPages() throws Exception {
        // Marks the intro as already seen, so the splash goes to the guide.
        PrefsHelper.putBoolean("FIRST_PREF", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStart(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // Tapping the advert image opens BrowserActivity with the advert's URL from the server.
        guide.findViewById(R.id.guide_iv).performClick();
        Intent browser = shadowOf(guide).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/advert/1.html", browser.getStringExtra("url"));

        // back on the advert page, which can't go back, opens the main tabs the extra "action" names
        Activity advert = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        advert.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(advert.isFinishing());
        // The started intent names no component, so the package manager resolves it to find the
        // activity it opens.
        ResolveInfo main = advert.getPackageManager().resolveActivity(shadowOf(advert).getNextStartedActivity(), 0);
        assertEquals(WapTabActivity.class.getName(), main.activityInfo.name);
    }

    @Test
    public void mainTabsSwitchAndLoadEachTabsPageFromTheConfig() throws Exception {
        // started with extras (a push, a page's navigator call) before the config has made the tabs
        ActivityController<WapTabActivity> controller = Robolectric.buildActivity(WapTabActivity.class,
                new Intent().putExtra("tabId", "3"));
        CustomFragmentTabHost tabs = startMainTabs(controller);
        // The tabId extra arrives before the tabs exist and is applied once the config has made
        // them.
        assertEquals(3, tabs.getCurrentTab());
        String[] pages = {"/index.html", "/s/categorys", "/cart.html", "/user/center"};
        Class<?>[] kinds = {HomeTabFragment.class, ClassifyFragment.class, CartFragment.class, UserCenterFragment.class};
        // Clicks every tab from 3 down to 0, checking for each its fragment class, that it is
        // visible, and the page it loaded.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TabFragment tab = (TabFragment) tabs.getTabFragment(String.valueOf(i));
            assertEquals(kinds[i], tab.getClass());
            assertTrue(tab.isVisible());
            assertEquals(server.baseUrl() + pages[i], shadowOf(tab.getWebView()).getLastLoadedUrl());
        }

        // A new intent with a tabId switches the running activity to that tab.
        controller.newIntent(new Intent().putExtra("tabId", "2"));
        assertEquals(2, tabs.getCurrentTab());
        // extras without a tab id open the first tab, as at the start
        controller.newIntent(new Intent().putExtra("refresh", false));
        assertEquals(0, tabs.getCurrentTab());

        WapTabActivity main = controller.get();
        // The first back press only shows the toast; the second one finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Exiting sends an exitapp statistics log, which arrives in the background.
        waitFor(() -> server.savedLogs().stream().anyMatch(log -> "exitapp".equals(log.getString("statistics"))));
    }

    @Test
    public void withTheServerDownTheTabsComeFromTheAssets() throws Exception {
        // Stopped before start, so the config request fails and the tabs come from the assets.
        server.stop();
        CustomFragmentTabHost tabs = startMainTabs(Robolectric.buildActivity(WapTabActivity.class));
        TabFragment home = (TabFragment) tabs.getTabFragment("0");
        // The home address comes from the assets' config, not from the server's base URL.
        assertEquals("http://127.0.0.1:8080/index.html", shadowOf(home.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void extraServerTabShowsTheCloseButtonWhileItsPageCannotGoBack() throws Exception {
        StubServer.Handler config = server.route("api/appKoreaConfig", null);
        // Takes the server's real config and appends a copy of tab 3 with tabId 7, id 5 and title
        // 活动, giving five tabs.
        server.route("api/appKoreaConfig", call -> {
            JSONObject answer = JSON.parseObject((String) config.answer(call));
            JSONObject extra = (JSONObject) answer.getJSONArray("tabs").getJSONObject(3).clone();
            answer.getJSONArray("tabs").add(extra.fluentPut("tabId", "7").fluentPut("id", 5).fluentPut("title", "活动"));
            return answer.toJSONString();
        });
        CustomFragmentTabHost tabs = Robolectric.buildActivity(WapTabActivity.class).setup().get().findViewById(android.R.id.tabhost);
        // Five tabs show that the extra server tab was added.
        waitFor(() -> tabs.getTabWidget().getTabCount() == 5);
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabFragment tab = (TabFragment) tabs.getTabFragment("7");
        // The extra tab uses the plain TabFragment, not one of the four subclasses.
        assertEquals(TabFragment.class, tab.getClass());
        View close = tab.getView().findViewById(R.id.closeButton);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals("活动", ((TextView) tab.getView().findViewById(R.id.bar_title)).getText().toString());

        // a link followed in the page: it can go back, so the close button goes
        shadowOf(tab.getWebView()).setCanGoBack(true);
        // The progress callbacks make the tab check canGoBack again; once the page can go back the
        // close button is hidden.
        tab.onProgressChanged(tab.getWebView(), 10);
        tab.onProgressChanged(tab.getWebView(), 60);
        assertEquals(View.GONE, close.getVisibility());
    }

    /** Shows the main tabs and waits for their four tabs. */
    static CustomFragmentTabHost startMainTabs(ActivityController<WapTabActivity> controller) throws InterruptedException {
        CustomFragmentTabHost tabs = controller.setup().get().findViewById(android.R.id.tabhost);
        // Four tabs show that the config has been applied, whether it came from the server or the
        // assets.
        waitFor(() -> tabs.getTabWidget().getTabCount() == 4);
        return tabs;
    }

    /** Runs the main looper (its clock too) until the activity starts another, for up to 20 s. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        // Peek waits without consuming the intent; get then takes it off the queue so the caller
        // gets it once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 10 ms real sleep and 10 ms looper clock, about 20 s of each;
        // stops early once the condition holds.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checks once more, so a condition still false after the last round fails with "timed
        // out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
