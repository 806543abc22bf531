/*
 * Checks the product detail page's SKU dialog in Robolectric against the local server that
 * DetailTestServer.ServerTest provides as `server`. ShadowRSAUtils replaces the key lookup so that
 * it returns a fresh RSA private key, or throws as a missing native library would when the key is
 * null. Each test logs in or stays logged out, opens the detail activity for a product id, then
 * taps page or dialog buttons and SKU tags. It then checks prices, stock states, the server's cart
 * count and recorded calls, prompts, and the login or order activity that is started. Two tests
 * wrap the server's detail route to rewrite its reply before the page reads it.
 */
package com.b5m.korea.detail;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.b5m.core.activity.CoreApplication;
import com.b5m.core.cache.DataCacheManager;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.core.utils.rsa.RSAUtils;
import com.b5m.core.views.TagItem;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.KoreaDetailActivity;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.dialog.KoreaSKUDialog;
import com.b5m.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SkuDialogTest.ShadowRSAUtils.class, instrumentedPackages = "com.b5m.core.utils.rsa")
public class SkuDialogTest extends DetailTestServer.ServerTest {

    /** The device's key library (libsecurity), which is not here: hands out a key made for the test. */
    @Implements(RSAUtils.class)
    public static class ShadowRSAUtils {
        /**
         * Static, so it is shared by every test in the class; makeKey overwrites it before each
         * test, so a test that sets it to null affects only itself.
         */
        static String key;

        /**
         * Robolectric runs this empty body in place of RSAUtils' own static initializer, so
         * touching the class in a test does none of its original class set-up.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        public static String getRsaSKey(String name) {
            // UnsatisfiedLinkError is what the JVM throws when a native library cannot load, so a
            // null key drives the app down the same path as a device without it.
            if (key == null) throw new UnsatisfiedLinkError("no security in java.library.path");
            return key;
        }
    }

    @Before
    public void makeKey() throws Exception {
        // A new 1024-bit pair for every test; only the private half is kept, as its PKCS#8
        // encoding in Base64, which is the form getRsaSKey hands back.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        ShadowRSAUtils.key = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
    }

    /** Taps the page's button and returns the SKU dialog it opens. */
    private KoreaSKUDialog openDialog(KoreaDetailActivity activity, int button, String tid) {
        // The click commits the dialog fragment through a posted transaction, so the main looper
        // must be idled before the fragment can be found.
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is tagged with the product URL for this tid; if the button opened no
        // dialog this returns null and the caller's getDialog() fails.
        return (KoreaSKUDialog) activity.getFragmentManager().findFragmentByTag(DetailTestServer.productUrl(server, tid));
    }

    private static void tapTag(Dialog dialog, int row, int tag) {
        // Each child of tagLayout is one TagItem row, and tag indexes a choice within that row, so
        // (0, 0) is the first choice of the first row.
        TagItem item = (TagItem) ((LinearLayout) dialog.findViewById(R.id.tagLayout)).getChildAt(row);
        item.getTagView(tag).performClick();
        // Idling applies the selection's effects (price, which tags stay clickable) before the
        // caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingASkuAndAddingToCartRaisesTheServersCartCount() throws Exception {
        // Logging in first keeps the add from being sent to the login page.
        DetailTestServer.logIn("u1");
        KoreaDetailActivity activity = DetailTestServer.open(server, "1001");
        Dialog dialog = openDialog(activity, R.id.detail_cart, "1001").getDialog();
        // rows come in the order of the reply's SKU groups, last first: 尺码 [L, M], 颜色 [红色, 蓝色]
        tapTag(dialog, 0, 0);
        tapTag(dialog, 1, 0);
        // With both rows chosen the dialog resolves one SKU and shows its price; the shown price
        // depends on both taps.
        assertEquals("¥ 189.00", ((TextView) dialog.findViewById(R.id.sku_price)).getText().toString());
        dialog.findViewById(R.id.detail_cart).performClick();

        // The add goes to the server off the main thread, so the count is polled instead of read
        // once.
        waitFor(() -> server.detail().cartCount("u1") == 1);
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addingWithoutAChoiceShowsThePrompt() throws Exception {
        DetailTestServer.logIn("u1");
        KoreaDetailActivity activity = DetailTestServer.open(server, "1001");
        Dialog dialog = openDialog(activity, R.id.detail_cart, "1001").getDialog();
        // Only a choice from the second row is made, so the dialog has no complete SKU when the
        // add is pressed.
        tapTag(dialog, 1, 0);
        dialog.findViewById(R.id.detail_cart).performClick();
        // The prompt is a dialog fragment committed through the looper, so it exists only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();

        // The prompt fragment is tagged "showalert1"; if no prompt appeared this is null and the
        // next line fails.
        BaseJSDialogFragment prompt = (BaseJSDialogFragment) activity.getFragmentManager().findFragmentByTag("showalert1");
        assertEquals("请选择正确商品属性", ((TextView) prompt.getDialog().findViewById(R.id.toastTv)).getText().toString());
        // The call log holding no addCart shows that the check stopped the request before it was
        // sent.
        assertFalse(server.calls().toString().contains("addCart"));
    }

    @Test
    public void addingWhenTheServerSaysLoggedOutOpensLogIn() throws Exception {
        // No logIn here, so the server's cart reply reports a logged-out user.
        KoreaDetailActivity activity = DetailTestServer.open(server, "1002");
        activity.findViewById(R.id.detail_cart).performClick(); // a single SKU is added from the page

        // The login screen is started from the application context, so the application's shadow is
        // watched, not the activity's.
        waitFor(() -> shadowOf(CoreApplication.getInstance()).peekNextStartedActivity() != null);
        Intent login = shadowOf(CoreApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The logged-out reply also clears the client's own login state.
        assertFalse(ClientInfo.getInstance().isLoggedIn());
    }

    @Test
    public void aSoldOutProductCannotBeOrdered() throws Exception {
        // Keeps the handler that route returns so that the replacement below can call it and
        // rewrite its reply.
        StubServer.Handler skus = server.route("api/product?action=apiDetail", null);
        // Every "store":N in the reply becomes "store":0, for example "store":12 becomes
        // "store":0, so every SKU reports no stock.
        server.route("api/product?action=apiDetail", call -> ((String) skus.answer(call)).replaceAll("\"store\":\\d+", "\"store\":0"));
        DetailTestServer.logIn("u1");
        KoreaDetailActivity activity = DetailTestServer.open(server, "1001");
        Dialog dialog = openDialog(activity, R.id.detail_buy_now, "1001").getDialog();

        // With no stock the dialog's buy button shows the sold-out text and neither button accepts
        // clicks.
        assertEquals("已售罄", ((TextView) dialog.findViewById(R.id.detail_buy_now)).getText().toString());
        assertFalse(dialog.findViewById(R.id.detail_buy_now).isClickable());
        assertFalse(dialog.findViewById(R.id.detail_cart).isClickable());

        // the page's buttons stay off when the cached detail notifies after the stock reply
        waitFor(() -> !activity.findViewById(R.id.detail_buy_now).isClickable());
        // refreshEntry makes the cache notify the page with the cached detail again, after the
        // stock reply has already turned the buttons off.
        DataCacheManager.getInstance().refreshEntry(DetailTestServer.productUrl(server, "1001"));
        assertFalse(activity.findViewById(R.id.detail_buy_now).isClickable());
        assertFalse(activity.findViewById(R.id.detail_cart).isClickable());
    }

    @Test
    public void aSizeWithinAnotherSizesNameKeepsToItsOwnSku() throws Exception {
        StubServer.Handler skus = server.route("api/product?action=apiDetail", null);
        // The blue M SKU becomes blue XL and the size list [L, M] becomes [L, XL], so L is a
        // substring of another size's name.
        server.route("api/product?action=apiDetail", call -> ((String) skus.answer(call)).replace("蓝色 M", "蓝色 XL").replace("\"M\"]", "\"XL\"]"));
        DetailTestServer.logIn("u1");
        KoreaDetailActivity activity = DetailTestServer.open(server, "1001");
        KoreaSKUDialog sku = openDialog(activity, R.id.detail_cart, "1001");
        // The second row is colour, and index 1 is the second colour.
        tapTag(sku.getDialog(), 1, 1); // 蓝色, which only XL has
        TagItem sizes = (TagItem) ((LinearLayout) sku.getDialog().findViewById(R.id.tagLayout)).getChildAt(0);
        // With blue chosen only sizes that some blue SKU has stay clickable: L at index 0 is off,
        // XL at index 1 is on.
        assertFalse(sizes.getTagView(0).isClickable());
        assertTrue(sizes.getTagView(1).isClickable());

        tapTag(sku.getDialog(), 0, 0); // L: no SKU is 蓝色 L
        // Even when L is pressed, the key is empty: L is not matched to the blue XL SKU through
        // its name.
        assertEquals("", sku.getSelectedSkuKey());
    }

    @Test
    public void buyNowWhenLoggedOutAsksForLogIn() throws Exception {
        KoreaDetailActivity activity = DetailTestServer.open(server, "1002");
        // The page's own buy button, with no dialog, while logged out.
        activity.findViewById(R.id.detail_buy_now).performClick();

        // Read without waiting: the logged-out check starts the login screen at once from the
        // activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server never received a buyNow call.
        assertFalse(server.calls().toString().contains("buyNow"));
    }

    @Test
    public void buyNowWhenLoggedInOpensTheOrderPage() throws Exception {
        DetailTestServer.logIn("u1");
        KoreaDetailActivity activity = DetailTestServer.open(server, "1002");
        Dialog dialog = openDialog(activity, R.id.detail_buy_now, "1002").getDialog();
        // The dialog's own buy button places the order.
        dialog.findViewById(R.id.detail_buy_now).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), order.getComponent().getClassName());
        // The order page URL carries the orderId from the server's buyNow reply, the chosen skuId
        // and a count of 1.
        assertEquals(server.baseUrl() + "/order/confirm.html?orderId=5001&skuId=1002-1&count=1", order.getStringExtra("url"));
    }

    @Test
    public void buyNowWithoutTheKeyLibrarySendsTheOrderUnsigned() throws Exception {
        // A null key makes getRsaSKey throw, so signing fails while the rest of the flow runs.
        ShadowRSAUtils.key = null; // as here, where libsecurity is missing
        // Runs the whole logged-in buy flow as a helper, so the order page must still open without
        // a key.
        buyNowWhenLoggedInOpensTheOrderPage();
        // get() throws if no call had the query action=buyNow.
        StubServer.Call call = server.calls().stream().filter(c -> "action=buyNow".equals(c.query)).findFirst().get();
        // The combinedata field holds Base64 of UTF-8 JSON; the MIME decoder also accepts line
        // breaks inside the Base64.
        JSONObject order = JSON.parseObject(new String(Base64.getMimeDecoder().decode(call.json().getString("combinedata")), "UTF-8"));
        assertEquals("1002-1", order.getString("skuId"));
        // The order is sent with its skuId but with no sign field.
        assertFalse(order.containsKey("sign"));
    }
}
