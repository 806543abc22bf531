/*
 * Tests the push handlers that PushSettings.setupPush installs on Umeng's PushAgent by handing
 * hand-built UMessage objects straight to the agent's message and notification-click handlers, so
 * no push server is involved. Every test calls setupPush first, because the handlers it reads back
 * come from that call. Arriving messages are judged by their effect, either a toast for a custom
 * message or a notification with the app's own layout for builder 1. Clicks are judged by the
 * activity intent started from the application context.
 */
package com.umeng.message.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b5m.korea.R;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

	@Test
	public void setupPushEnablesPushAndShowsCustomMessages() {
		Application app = RuntimeEnvironment.getApplication();
		PushSettings.getInstance().setupPush(app);
		assertTrue(PushSettings.isPushEnabled(app));

		UMessage msg = new UMessage();
		msg.display_type = "custom";
		msg.custom = "sale starts";
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, msg);
		// Idles the main looper so that whatever the handler posted there has run before the toast
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("sale starts", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clickedUrlOpensTheAppBrowserWithTheMessageExtras() {
		Application app = RuntimeEnvironment.getApplication();
		PushSettings.getInstance().setupPush(app);

		UMessage msg = new UMessage();
		msg.after_open = "go_url";
		msg.url = "http://127.0.0.1/item/7";
		msg.extra = Collections.singletonMap("tabId", "2");
		// Calls the click handler directly, as a tap on the notification would.
		PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);

		// The intent is started from the application context, so it is read from the application's
		// shadow.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.b5m.BROWSER_ACTIVITY", started.getAction());
		// Setting the package keeps the browser action inside this app instead of letting another
		// app resolve it.
		assertEquals(app.getPackageName(), started.getPackage());
		assertEquals("http://127.0.0.1/item/7", started.getStringExtra("url"));
		assertEquals("com.b5m.WAP_TAB_ACTIVITY", started.getStringExtra("action"));
		// The message's extra map is copied into the intent's extras, as tabId shows.
		assertEquals("2", started.getStringExtra("tabId"));
	}

	@Test
	public void builderOneMessageShowsTheCustomNotificationView() {
		Application app = RuntimeEnvironment.getApplication();
		PushSettings.getInstance().setupPush(app);

		UMessage msg = new UMessage();
		msg.display_type = "notification";
		// builder_id 1 is the value that selects the app's own notification layout instead of the
		// default one.
		msg.builder_id = 1;
		msg.title = "New arrivals";
		msg.text = "Spring collection is in";
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, msg);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Index 0 is the notification this message posted, the only one in a fresh test.
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(R.layout.notification_view, shown.contentView.getLayoutId());
		// apply inflates the RemoteViews into real views, which is the only way to read the texts
		// set on them.
		View view = shown.contentView.apply(app, new FrameLayout(app));
		assertEquals("New arrivals", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("Spring collection is in", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
	}

	@Test
	public void clickedActivityMessageOpensTheNamedActivityWithItsExtras() {
		Application app = RuntimeEnvironment.getApplication();
		PushSettings.getInstance().setupPush(app);

		UMessage msg = new UMessage();
		msg.after_open = "go_activity";
		msg.activity = "com.b5m.korea.activity.SettingActivity";
		msg.extra = Collections.singletonMap("from", "push");
		PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.b5m.korea.activity.SettingActivity", started.getComponent().getClassName());
		// Besides the message's own extras, the started intent carries true under
		// PushSettings.extraKey.
		assertTrue(started.getBooleanExtra(PushSettings.extraKey, false));
		assertEquals("push", started.getStringExtra("from"));
	}
}
