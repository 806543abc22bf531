/*
 * Walks the first-run path screen by screen, passing each started intent to the next activity
 * Robolectric builds, and prints the visible texts of every screen. `show` and `collect` flatten a
 * view tree into a single line of text. The server stops in `finally`, so the port is freed even
 * when a step throws.
 */
package com.b5m.korea.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.IntroduceActivity;
import com.b5m.korea.activity.SplashActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.fragments.TabFragment;
import com.b5m.korea.views.CustomFragmentTabHost;
import com.b5m.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README), not a test: surefire's default includes leave it out. It starts the
 * stand-in server on the port assets/app.properties names (8080) and launches the launcher activity
 * in Robolectric as a user does on a first run, from the splash through the intro to the main tabs,
 * tapping each tab, and prints what each screen shows:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port is fixed because the app reads its server address from its assets.
        StubServer server = StubServer.start(8080);
        try {
            System.out.println("stand-in server: " + server.baseUrl());
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show("splash", splash.getWindow().getDecorView());
            // Waits until the splash screen starts its next screen and returns that intent.
            Intent next = StartTest.waitForStart(splash);

            Activity intro = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
            ViewPager pager = intro.findViewById(R.id.guide_pager);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Jumps to the page without scrolling, then idles the looper so the page is laid
                // out before it is printed.
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                show("intro, page " + (i + 1), intro.getWindow().getDecorView());
            }
            // The button on the last intro page starts the main tabs.
            intro.findViewById(R.id.fragment_guide3_btn).performClick();
            next = shadowOf(intro).getNextStartedActivity();

            CustomFragmentTabHost tabs = StartTest.startMainTabs(Robolectric.buildActivity(WapTabActivity.class, next));
            show("main tabs", tabs.getTabWidget());
            for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
                tabs.getTabWidget().getChildTabViewAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Every tab is read as a `TabFragment`, so its web view can be printed.
                TabFragment tab = (TabFragment) tabs.getTabFragment(tabs.getCurrentTabTag());
                show("tab " + i + " (" + tab.getClass().getSimpleName() + ")", tab.getView());
                System.out.println("    web page: " + shadowOf(tab.getWebView()).getLastLoadedUrl());
            }
        } finally {
            server.stop();
        }
    }

    /** Prints the texts (or hints) of the text views on screen under the view. */
    private static void show(String screen, View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        System.out.println("[" + screen + "] " + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
    }

    private static void collect(View view, List<String> texts) {
        // Views that are hidden, or fully off screen, are skipped together with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, if it has one.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so the texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
