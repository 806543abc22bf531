package com.b5m.korea.unreached;

import static com.b5m.korea.LoggedInUser.USER;
import static com.b5m.korea.StatisticsTest.waitFor;
import static com.b5m.korea.unreached.Unreached.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.b5m.core.webui.JsBridge;
import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.activity.B5MDetailActivity;
import com.b5m.korea.utils.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other product detail (B5MDetailActivity): a product from the server, its SKU sheet adding to the cart. */
@RunWith(RobolectricTestRunner.class)
public class B5MDetailTest extends LoggedInUser.ServerTest {

    @Before
    public void registerBridge() {
        AppInitializer.initialize();   // the page bridge's handlers, as the splash registers them
    }

    @Test
    public void productIsShownAndItsSkuSheetAddsToTheCart() throws Exception {
        String base = server.baseUrl();
        // The entry URL is item.html; the activity then loads a different page for the same id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B5MDetailActivity.class)
                .putExtra("url", base + "/item.html?id=1001");
        Activity activity = Robolectric.buildActivity(B5MDetailActivity.class, intent).setup().get();
        WebView index = (WebView) activity.findViewById(R.id.webview);
        // Waits for the index page URL, which shows the id 1001 was carried over to the page the
        // activity loads.
        waitFor(() -> (base + "/b5m/index.html?id=1001").equals(shadowOf(index).getLastLoadedUrl()));
        assertEquals("返利5%", ((TextView) activity.findViewById(R.id.rebate_tv)).getText().toString());
        // Called by hand, since the shadow WebView loads nothing and never reports a page as done.
        shadowOf(index).getWebViewClient().onPageFinished(index, base + "/b5m/index.html?id=1001");

        // the index page opens the SKU sheet over itself
        String args = "{\"page\":\"" + base + "/b5m/sku.html?id=1001\",\"type\":\"0\",\"bzCount\":\"0\"}";
        // The args JSON is URL-encoded into the query as a page would send it; page names the
        // sheet's URL, while type and bzCount are passed as strings.
        JsBridge.getInstance().getQueryParameter(Uri.parse("b5m://showAbovePage?args=" + Uri.encode(args)));
        idle();
        // The sheet is found by its fragment tag, SKUDialog.
        DialogFragment sheet = (DialogFragment) activity.getFragmentManager().findFragmentByTag("SKUDialog");
        WebView skuPage = (WebView) sheet.getDialog().findViewById(R.id.sku_webView);
        assertEquals(base + "/b5m/sku.html?id=1001", shadowOf(skuPage).getLastLoadedUrl());

        // "add to cart" on the sheet tells the index page, which adds the chosen SKU through the ajax bridge
        sheet.getDialog().findViewById(R.id.detail_cart).performClick();
        idle();
        // The sheet reaches the index page by making it load a javascript: URL that calls
        // onShopping with 1.
        assertEquals("javascript:window.B5MApp.onShopping(1)", shadowOf(index).getLastLoadedUrl());
        // Plays the index page's answer: an ajax call carrying a callbackId, the encoded cart URL
        // and an encoded JSON body for USER, product 1001, SKU 1001-1 and count 1.
        String data = "{\"uid\":\"" + USER + "\",\"product_id\":\"1001\",\"skuId\":\"1001-1\",\"count\":1}";
        JsBridge.getInstance().getQueryParameter(Uri.parse("b5m://ajax?callbackId=cart&url="
                + Uri.encode(base + "/api/cart?action=addCart") + "&data=" + Uri.encode(data)));
        // The server's cart for USER reaching one item shows the bridge made the request.
        waitFor(() -> server.detail().cartCount(USER) == 1);
    }

    @Test
    public void aProductTheServerLacksShowsNoBanner() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B5MDetailActivity.class)
                .putExtra("url", server.baseUrl() + "/item.html?id=9999");
        Activity activity = Robolectric.buildActivity(B5MDetailActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.WebViewProgress);
        // The loading view going away marks the end of the load, even though no product was found.
        waitFor(() -> loading.getVisibility() == View.GONE);
        ViewPager banner = (ViewPager) activity.findViewById(com.b5m.core.R.id.mViewPager);
        // Both the adapter and the pager itself are empty.
        assertEquals(0, banner.getAdapter().getCount());
        assertEquals(0, banner.getChildCount());
    }
}
