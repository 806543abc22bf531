/*
 * Loads a product detail page from the server and checks what the user sees and does there. It
 * covers the title and prices, a banner swipe and tap that opens the image browser at the tapped
 * image, favouriting that the server records for the logged-in user, and sharing through the
 * WeChat SDK's request list. Each test opens the page through DetailTestServer.open, which waits
 * for the title to be filled. Favouriting logs in first, while the other tests run logged out.
 */
package com.b5m.korea.detail;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.ImageBrowseActivity;
import com.b5m.korea.activity.KoreaDetailActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends DetailTestServer.ServerTest {

    @Test
    public void openingAProductShowsItsTitlePriceAndImages() throws Exception {
        KoreaDetailActivity activity = DetailTestServer.open(server, "1001");

        assertEquals("玻尿酸补水面膜 10片", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("189.00", ((TextView) activity.findViewById(R.id.good_price)).getText().toString());
        assertEquals("259.00", ((TextView) activity.findViewById(R.id.old_price)).getText().toString());
        ViewPager banner = (ViewPager) activity.findViewById(com.b5m.core.R.id.mViewPager);
        // The banner's adapter holds one page per product image, three for product 1001.
        assertEquals(3, banner.getAdapter().getCount());
    }

    @Test
    public void tappingTheBannerBrowsesTheImagesFromTheTappedOne() throws Exception {
        KoreaDetailActivity activity = DetailTestServer.open(server, "1001");
        View detailView = activity.findViewById(R.id.detailView);
        long t = SystemClock.uptimeMillis();
        // swipe the banner to its second image, then tap it
        detailView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 100, 0));
        detailView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 100, 0));
        // The second press and release at the same point 50 ms apart is a tap on that image.
        detailView.dispatchTouchEvent(MotionEvent.obtain(t + 400, t + 400, MotionEvent.ACTION_DOWN, 100, 100, 0));
        detailView.dispatchTouchEvent(MotionEvent.obtain(t + 400, t + 450, MotionEvent.ACTION_UP, 100, 100, 0));
        // Idling runs the work the tap posted, which starts the image browser.
        shadowOf(Looper.getMainLooper()).idle();

        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        String img = server.baseUrl() + "/img/1001-";
        assertArrayEquals(new String[]{img + "1.jpg", img + "2.jpg", img + "3.jpg"}, browse.getStringArrayExtra("images"));
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // Index 1 is the second image, the one tapped, while the "images" extra still lists all
        // three.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void favouritingAProductStoresItOnTheServer() throws Exception {
        DetailTestServer.logIn("u1");
        KoreaDetailActivity activity = DetailTestServer.open(server, "1001");
        ImageView collect = (ImageView) activity.findViewById(R.id.detail_collect);
        collect.performClick();

        // The button is not clickable while the favourite request runs, so its being clickable
        // again means the reply has arrived.
        waitFor(() -> collect.isClickable());
        // The selected-state drawable shows the product as favourited, and the server holds the
        // product's page URL under "u1".
        assertEquals(R.drawable.detail_collection_select, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertEquals(Collections.singletonList(DetailTestServer.productUrl(server, "1001")), server.detail().favourites("u1"));
    }

    @Test
    public void sharingAProductHandsItsTitleAndPageToWeChat() throws Exception {
        // Marking WeChat as installed lets the share reach the SDK. The finally block resets it
        // and clears the sent requests, so later tests start with none.
        WXAPIFactory.setInstalled(true);
        try {
            KoreaDetailActivity activity = DetailTestServer.open(server, "1001");
            activity.findViewById(R.id.detail_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The share dialog is added under the empty tag.
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
            ((RecyclerView) dialog.getDialog().findViewById(R.id.recyclerView)).getChildAt(0).performClick(); // 微信好友
            waitFor(() -> !WXAPIFactory.sentRequests().isEmpty());
            WXMediaMessage message = ((SendMessageToWX.Req) WXAPIFactory.sentRequests().get(0)).message;
            // The shared title is not the detail_title text checked in the first test, so sharing
            // takes its title from another field of the product reply.
            assertEquals("韩国保湿面霜", message.title);
            assertEquals(DetailTestServer.productUrl(server, "1001"), ((WXWebpageObject) message.mediaObject).webpageUrl);
        } finally {
            WXAPIFactory.setInstalled(false);
            WXAPIFactory.sentRequests().clear();
        }
    }
}
