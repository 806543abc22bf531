package com.umeng.message.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until B5MApplication builds
public class PushSettingsTest {

	@Test
	public void setupPushEnablesPushAndShowsCustomMessages() {
		Application app = RuntimeEnvironment.getApplication();
		PushSettings.getInstance().setupPush(app);
		assertTrue(PushSettings.isPushEnabled(app));

		UMessage msg = new UMessage();
		msg.custom = "sale starts";
		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, msg);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("sale starts", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clickedUrlOpensTheAppBrowserWithTheMessageExtras() {
		Application app = RuntimeEnvironment.getApplication();
		PushSettings.getInstance().setupPush(app);

		UMessage msg = new UMessage();
		msg.url = "http://127.0.0.1/item/7";
		msg.extra = Collections.singletonMap("tabId", "2");
		PushAgent.getInstance(app).getNotificationClickHandler().openUrl(app, msg);

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.b5m.BROWSER_ACTIVITY", started.getAction());
		assertEquals(app.getPackageName(), started.getPackage());
		assertEquals("http://127.0.0.1/item/7", started.getStringExtra("url"));
		assertEquals("com.b5m.WAP_TAB_ACTIVITY", started.getStringExtra("action"));
		assertEquals("2", started.getStringExtra("tabId"));
	}

	@Test
	public void switchPushTurnsAnEnabledPushOffButKeepsItOnWhenAskedToOpen() {
		Application app = RuntimeEnvironment.getApplication();
		PushSettings.getInstance().setupPush(app);

		PushSettings.getInstance().switchPush(app, true);
		assertTrue(PushSettings.isPushEnabled(app));
		PushSettings.getInstance().switchPush(app, false);
		assertFalse(PushSettings.isPushEnabled(app));
	}
}
