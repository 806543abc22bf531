/*
 * Tests the settings screen, whose pages are fragments inside one activity. It covers the about
 * page, log out, the account page, and the push and quiet-hours switches. The test registers
 * itself on the default EventBus before the screen is built and records each `CartChangedEvent`
 * index, so log out can be checked for the cart signal it sends. `current` picks the fragment in
 * front, and every helper taps or reads inside that fragment, so which page a call reaches depends
 * on the steps before it.
 */
package com.b5m.korea.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.activity.SettingActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.events.CartChangedEvent;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The settings hub (JS setting), account and security, the push switches, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoggedInUser.ServerTest {

    private Activity activity;
    /**
     * Indexes of the cart events received, in arrival order.
     */
    private final List<Integer> cartEvents = new ArrayList<Integer>();

    @Before
    public void openSettings() {
        JSONObject profile = server.profiles().profile(LoggedInUser.USER);
        profile.put("mobile", "13800000000");
        // A bound mobile number, shown later on the account page.
        profile.put("isMobileBind", 1);
        // Registered before the activity is built, so events posted while the screen starts are
        // also recorded.
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void leaveEventBus() {
        // The default bus is shared across tests, so this instance must leave it after each one.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers events to public methods named `onEvent`, so this one is called
     * by name.
     */
    public void onEvent(CartChangedEvent event) {
        cartEvents.add(event.index);
    }

    @Test
    public void aboutOpensItsPageAndLogOutLeavesTheAppLoggedOutOnTabZero() throws Exception {
        click(R.id.settings_item_about);
        assertEquals("file:///android_asset/korea/about.html", loadedUrl());
        // The back key closes the about page and returns to the settings list.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        click(R.id.settings_item_quit);
        assertFalse(ClientInfo.getInstance().isLoggedIn());
        // Log out leaves the stored userId empty.
        assertEquals("", PrefsHelper.getString2("userId"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(WapTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0", main.getStringExtra("tabId"));
        // Exactly one cart event, with index 1.
        assertEquals(Arrays.asList(1), cartEvents);
    }

    @Test
    public void accountPageShowsTheUsersAccountAndOpensThePayPasswordPages() throws Exception {
        click(R.id.settings_item_account);
        // The account row fills asynchronously from the server.
        StatisticsTest.waitFor(() -> "13800000000".equals(row(R.id.settings_item_account)));
        assertEquals("已绑定", row(R.id.settings_item_phone));
        assertEquals("未设置", row(R.id.settings_item_pay_pass));

        click(R.id.settings_item_pay_pass);
        // The second tap goes to whichever page is in front after the first.
        click(R.id.settings_item_pay_pass);
        assertEquals(server.baseUrl() + "/user/setPayPwd", loadedUrl());
    }

    @Test
    public void pushSwitchTurnsPushOffAndOnAndQuietHoursAreSet() throws Exception {
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(push.isEnabled());
        click(R.id.settings_item_ty);

        toggle(R.id.push_toggle);
        assertFalse(push.isEnabled());
        toggle(R.id.push_toggle);
        assertTrue(push.isEnabled());

        toggle(R.id.quiet_toggle);
        // Turning quiet hours on sets them from 22:00 to 07:00.
        assertEquals(Arrays.asList(22, 0, 7, 0), Arrays.asList(push.getNoDisturbStartHour(), push.getNoDisturbStartMinute(),
                push.getNoDisturbEndHour(), push.getNoDisturbEndMinute()));
        // opened again, the switch shows quiet hours on: a tap turns them off
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.settings_item_ty);
        toggle(R.id.quiet_toggle);
        // A sum of zero means both the start and end hours were reset to 0.
        assertEquals(0, push.getNoDisturbStartHour() + push.getNoDisturbEndHour());
    }

    /** Taps the row's switch and lets the knob settle. */
    private void toggle(int id) {
        ((ViewGroup) current().getView().findViewById(id)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void click(int id) {
        assertTrue(current().getView().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int id) {
        return ((ItemView) current().getView().findViewById(id)).rightTextView.getText().toString();
    }

    private String loadedUrl() {
        return shadowOf(((BaseWebFragment) current()).getWebView()).getLastLoadedUrl();
    }

    /** The page in front: the last one shown. */
    private Fragment current() {
        Fragment front = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (!f.isHidden()) front = f;
        }
        return front;
    }
}
