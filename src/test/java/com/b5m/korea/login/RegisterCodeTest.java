/*
 * Checks the register screen's resend countdown and the voice-code fallback that replaces it once
 * the countdown ends. setUp starts the server and then rebuilds the application's static Retrofit
 * client by reflection, because the client takes its host when it is created. The test advances
 * the main looper's fake clock past the countdown instead of waiting in real time. It then taps
 * the timer and inspects the last call the server recorded.
 */
package com.b5m.korea.login;

import static com.b5m.korea.login.AccountLoginTest.field;
import static com.b5m.korea.login.AccountLoginTest.idle;
import static com.b5m.korea.login.AccountLoginTest.shown;
import static com.b5m.korea.login.AccountLoginTest.start;
import static com.b5m.korea.login.AccountLoginTest.type;
import static com.b5m.korea.login.AccountLoginTest.visible;
import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.B5MApplication;
import com.b5m.korea.model.api.RetrofitApiClient;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.fragments.login.RegisterFragment;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterCodeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The voice code goes through the application's Retrofit client, which takes the host when it is
        // made: make it again once the host rule answers the stand-in server, as a start with it would.
        server = StatisticsTest.startServer();
        // appModel is a static field, so set takes null as its target; setAccessible lets the test
        // write it whatever its access modifier.
        Field appModel = B5MApplication.class.getDeclaredField("appModel");
        appModel.setAccessible(true);
        appModel.set(null, new RetrofitApiClient());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void afterTheResendCountdownAVoiceCodeIsSent() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.leftButton).performClick();
        idle();
        // Before the code is sent, the register screen shows only the phone field, with hint 手机号码.
        assertEquals("手机号码", field(activity, R.id.phoneNum));
        type(activity, R.id.phoneNum, "13800000005");
        activity.findViewById(R.id.send_msg_btn).performClick();
        waitFor(() -> shown(activity) instanceof RegisterFragment);
        assertEquals("验证码", field(activity, R.id.msg_Et));
        assertEquals("密码 hidden", field(activity, R.id.password));
        TextView timer = (TextView) visible(activity, R.id.timer);
        // During the countdown the timer reads like "59s 后重发" (digits, then "s 后重发") and does not
        // accept taps.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("\\d+s 后重发"));
        assertFalse(timer.isClickable());

        // Moves the fake clock 61 s ahead, running every countdown tick due in that span, so the
        // countdown ends at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("试一下语音验证码", timer.getText().toString());
        timer.performClick();
        waitFor(() -> "语音验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The voice request is the last call the server saw: the action is a query parameter, and
        // the phone number is in the JSON body.
        StubServer.Call voice = server.calls().get(server.calls().size() - 1);
        assertEquals("sendVoiceCode", voice.param("action"));
        assertEquals("13800000005", voice.json().getString("mobile"));
        // Sending the voice code starts the countdown again, so the timer is back to the "…s 后重发"
        // form.
        assertTrue(timer.getText().toString().endsWith("s 后重发"));
    }
}
