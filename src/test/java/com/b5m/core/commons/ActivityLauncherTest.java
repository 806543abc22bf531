package com.b5m.core.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.b5m.core.activity.CoreApplication;
import com.b5m.core.webcore.CustomWebView;
import com.b5m.core.webui.JsBridgeTest.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @Test
    public void linkOpensBrowserActivityOrTheScreenItsRuleNames() {
        UrlResolverManager.getInstance().urlResolver = null;
        PageActivity activity = Robolectric.buildActivity(PageActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:8080/index.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomWebView webView = activity.webView();

        String link = "http://127.0.0.1:8080/koreaitem.html?tid=42";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.b5m.BROWSER_ACTIVITY", opened.getAction());
        assertEquals(link, opened.getStringExtra("url"));

        UrlResolverManager.getInstance().parseUrlResolver("{\"url_handler_list\":[{\"url\":\"koreaitem.html\","
                + "\"object\":\"detail\"}],\"object_list\":[{\"object\":\"detail\",\"action\":\"com.b5m.DETAIL\"}]}");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.b5m.DETAIL", opened.getAction());
        assertEquals(link, opened.getStringExtra("url"));
    }

    @Test
    public void startFromApplicationContextOpensTheClassInANewTask() {
        ActivityLauncher.start(CoreApplication.getContext(), PageActivity.class);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), opened.getComponent().getClassName());
        assertNotEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
