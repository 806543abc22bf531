/*
 * Drives LoginActivity under Robolectric against a StubServer started for each test: registering a
 * phone and then logging in with it, the messages for an empty field and a wrong password, and the
 * user agreement page. The test registers itself on the default EventBus so that onEvent collects
 * every CartChangedEvent posted while it runs. setUp must register it before any activity starts,
 * and tearDown must unregister it. The static helpers (start, shown, type, field, visible, idle)
 * are also imported by RegisterCodeTest and ThirdPartyLoginTest. They look views up in the top
 * shown fragment, because hidden fragments keep their views and their ids.
 */
package com.b5m.korea.login;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.b5m.korea.StatisticsTest;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.views.EditTextItem;
import com.b5m.korea.R;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.fragments.UrlFragment;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.fragments.login.RegisterFragment;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private StubServer server;
    /**
     * Filled by onEvent; JUnit makes a new instance for each test method, so each test starts with
     * an empty list.
     */
    private final List<CartChangedEvent> cartEvents = new ArrayList<CartChangedEvent>();

    /** Stands for the cart and user tabs, which reload on CartChangedEvent. */
    public void onEvent(CartChangedEvent event) {
        cartEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = StatisticsTest.startServer();
        // The default bus is process-wide and outlives this instance, so the registration has to
        // be undone in tearDown or later tests would keep feeding this list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void registeredPhoneLogsIn() throws Exception {
        // Registration: leftButton switches to the register screen, and sending the code must
        // bring RegisterFragment up before the password and code fields exist; the code is read
        // from the server's account store.
        Activity register = start();
        register.findViewById(R.id.leftButton).performClick();   // 注册
        idle();
        type(register, R.id.phoneNum, "13800000001");
        register.findViewById(R.id.send_msg_btn).performClick();
        waitFor(() -> shown(register) instanceof RegisterFragment);
        String code = server.accounts().code("13800000001");
        type(register, R.id.password, "secret1");
        type(register, R.id.msg_Et, code);
        register.findViewById(R.id.registerBTn).performClick();
        // A successful registration finishes the activity; waitFor polls until it does.
        waitFor(register::isFinishing);

        // A fresh LoginActivity, so the login goes through the normal form with the account just
        // made.
        Activity login = start();
        type(login, R.id.login_username_et, "13800000001");
        type(login, R.id.login_pass_et, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);

        String userId = server.accounts().userId("13800000001");
        assertTrue(ClientInfo.getInstance().isLoggedIn());
        assertEquals(userId, ClientInfo.getInstance().getUserId());
        // The login must also write the server's session for this user as the ck1 cookie, plus
        // login=true, on the shop domain.
        String cookies = CookieManager.getInstance().getCookie(".shop.example");
        assertTrue(cookies, cookies.contains("ck1=" + server.accounts().session(userId)));
        assertTrue(cookies.contains("login=true"));
        // The sync reaches the server after the login finishes, so the test polls until the server
        // has recorded it.
        waitFor(() -> server.accounts().synced(userId) != null);
        assertEquals("android", server.accounts().synced(userId).getString("app_type"));
        // Across registration and login, exactly two CartChangedEvents reach the test, and the
        // later one carries index 1.
        assertEquals(2, cartEvents.size());
        assertEquals(1, cartEvents.get(1).index);
    }

    @Test
    public void emptyFieldAndWrongPasswordShowTheirMessages() throws Exception {
        Activity login = start();
        // field returns the hint plus " hidden" when the input is masked, so "密码 hidden" means
        // hint 密码 with a password transformation.
        assertEquals("账户", field(login, R.id.login_username_et));
        assertEquals("密码 hidden", field(login, R.id.login_pass_et));
        type(login, R.id.login_username_et, "13800000002");
        login.findViewById(R.id.login_btn).performClick();
        // Checked straight after the click without polling: the empty-password message comes
        // without a server round trip.
        assertEquals("账户密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_pass_et, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password needs the server's answer, so the toast is polled for; the activity
        // stays open and no cart event is posted.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(cartEvents.isEmpty());
    }

    @Test
    public void agreementPageOpensItsUrl() {
        Activity activity = start();
        // The agreement link lives on the register screen, so leftButton must be pressed and the
        // looper idled first.
        activity.findViewById(R.id.leftButton).performClick();
        idle();
        visible(activity, R.id.agreement_tv).performClick();
        idle();
        UrlFragment page = (UrlFragment) shown(activity);
        // The agreement opens in a UrlFragment whose web view loads the server base plus
        // /user/protocol, and the bar title changes to match.
        assertEquals(server.baseUrl() + "/user/protocol", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
    }

    static Activity start() {
        // setup() runs create, start and resume; the idle() after it runs the posted fragment
        // transactions, so callers can look views up right away.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    static Fragment shown(Activity activity) {
        // Reads the container id from the core module's R, where the activity hosts its fragments.
        return activity.getFragmentManager().findFragmentById(com.b5m.core.R.id.FragmentContainer);
    }

    static void type(Activity activity, int id, String text) {
        ((EditTextItem) visible(activity, id)).setEditText(text);
    }

    /** The hint of the field with the id, and whether it hides what is typed. */
    static String field(Activity activity, int id) {
        // Example: a password field with hint 密码 and a PasswordTransformationMethod gives "密码
        // hidden"; a plain field with hint 账户 gives "账户".
        EditText edit = ((EditTextItem) visible(activity, id)).getInputEditText();
        return edit.getHint() + (edit.getTransformationMethod() instanceof PasswordTransformationMethod ? " hidden" : "");
    }

    /** The view with the id in the fragment on top (hidden fragments keep their views). */
    static View visible(Activity activity, int id) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Keeps fragments in getFragments order and treats the last shown one with a view as the
        // top; with none shown, get(-1) throws IndexOutOfBoundsException.
        for (Fragment f : activity.getFragmentManager().getFragments()) if (!f.isHidden() && f.getView() != null) fragments.add(f);
        return fragments.get(fragments.size() - 1).getView().findViewById(id);
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
