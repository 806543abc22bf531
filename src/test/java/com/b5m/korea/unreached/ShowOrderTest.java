/*
 * Walks one review through ShowOrderActivity, OrderGoodsActivity and the photo sheet under
 * Robolectric, with the server inherited from LoggedInUser.ServerTest answering the app's calls.
 * The review form is the hub: each child screen is started for a result, the test takes the
 * started intent from the shadow, builds or answers that screen, then hands the result back with
 * receiveResult. The steps depend on their order: an early publish is refused, the favourite has
 * to exist before the goods screen loads its tabs, and the final publish must find goods, text and
 * photo already set.
 */
package com.b5m.korea.unreached;

import static com.b5m.korea.StatisticsTest.waitFor;
import static com.b5m.korea.unreached.Unreached.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.activity.OrderGoodsActivity;
import com.b5m.korea.activity.ShowOrderActivity;
import com.b5m.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A review of a bought item with text and a photo (ShowOrderActivity, OrderGoodsActivity, TakePhotoDialog). */
@RunWith(RobolectricTestRunner.class)
public class ShowOrderTest extends LoggedInUser.ServerTest {

    @Test
    public void reviewWithTextAndPhotoIsPublished() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked at once; the intent only names the class.
        Activity review = Robolectric.buildActivity(ShowOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowOrderActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(review);
        review.findViewById(R.id.publish).performClick();
        // A publish before any goods are chosen has to end in this toast, which leaves the publish
        // at the end as the review the server records first.
        assertEquals("尚未添加晒单商品", ShadowToast.getTextOfLatestToast());

        // the goods: the first bought item
        FavoriteListTest.favouriteOnItsPage("1005");
        // The favourite is made first because the goods screen fills its favourites tab when it
        // opens, and that tab is checked further down.
        review.findViewById(R.id.add_good_url).performClick();
        // The picker is started for a result; its intent both builds OrderGoodsActivity and is the
        // key that receiveResult matches later.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // on a device the goods arrive after the tabs are laid out; here the reply waits for that
        CountDownLatch laidOut = new CountDownLatch(1);
        // The handler returned for this path is kept so that the wrapper installed next can hand
        // the call to it once the latch opens.
        StubServer.Handler products = server.route("api/comment?action=getUserProducts", null);
        server.route("api/comment?action=getUserProducts", call -> {
            try {
                // The wait is bounded: if the latch never opens, the reply still goes out after
                // five seconds, because the result of await is not checked.
                laidOut.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait fails the call as an I/O error instead of answering it.
                throw new java.io.InterruptedIOException();
            }
            return products.answer(call);
        });
        Activity goods = Robolectric.buildActivity(OrderGoodsActivity.class, pick).setup().get();
        // Idling first lets the tabs lay out, and only then is the latch opened, so the goods
        // reply cannot arrive before layout whatever the thread timing.
        idle();
        laidOut.countDown();
        GridView bought = (GridView) goods.findViewById(R.id.goods_list);
        // The reply comes from another thread, so the test polls until the bought grid holds the
        // two items the server returns.
        waitFor(() -> bought.getAdapter().getCount() == 2);
        // the cart and favourites tabs: what the app put there (nothing in the cart, a product favoured on its page)
        ViewPager tabs = (ViewPager) goods.findViewById(R.id.fragment_view_pager);
        // Child 1 of the pager is the cart page, and a visible cover layout is how it shows an
        // empty cart.
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.cover_layout).getVisibility());
        GridView favoured = (GridView) tabs.getChildAt(2).findViewById(R.id.goods_list);
        // Row 0 is built afresh with a null convert view, so its name comes straight from the
        // adapter's data.
        assertEquals("芦荟舒缓面膜 20片", ((TextView) favoured.getAdapter().getView(0, null, favoured).findViewById(R.id.goods_name)).getText().toString());
        // Picking the first bought item, not the favourite, is what fixes the product and shop
        // that are checked after publishing.
        bought.getAdapter().getView(0, null, bought).performClick();
        idle();
        assertTrue(goods.isFinishing());
        // The picker's result intent reaches the form as onActivityResult would receive it,
        // matched by the pick intent.
        shadow.receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        assertEquals("韩国面膜 10片装", ((TextView) review.findViewById(R.id.good_txt)).getText().toString());

        ((TextView) review.findViewById(R.id.comment_edt)).setText("很好用");
        // Three typed characters against the 500-character limit the counter shows.
        assertEquals("3/500", ((TextView) review.findViewById(R.id.comment_word_count)).getText().toString());

        // the photo: taken with the camera, then cropped
        review.findViewById(R.id.add_good_pic).performClick();
        // The sheet is a DialogFragment shown through a fragment transaction, so the looper is
        // idled before it is looked up by tag.
        idle();
        DialogFragment sheet = (DialogFragment) review.getFragmentManager().findFragmentByTag("take_photo_fragment");
        sheet.getDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with an empty intent, and the form reacts by starting the crop step
        // read next.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with a 200 by 200 bitmap under "data", the extra the form takes the
        // picture from.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // One child in parent_ll: the single cropped photo added to the form.
        assertEquals(1, ((LinearLayout) review.findViewById(R.id.parent_ll)).getChildCount());

        review.findViewById(R.id.publish).performClick();
        // Publishing completes asynchronously, so the test polls until the form finishes itself.
        waitFor(review::isFinishing);
        assertEquals("晒单成功", ShadowToast.getTextOfLatestToast());
        // reviews() is the server's record of posted reviews, and index 0 is the one just
        // published.
        JSONObject posted = server.unreached().reviews().get(0);
        assertEquals("1001", posted.getString("productId"));
        // 1001 and s01 belong to the first bought item picked above, while 1005 was only the
        // favourite.
        assertEquals("s01", posted.getString("shopCode"));
        assertEquals("很好用", posted.getString("content"));
        // The MIME decoder accepts Base64 that is split into lines, which the basic decoder would
        // reject.
        byte[] photo = Base64.getMimeDecoder().decode(posted.getJSONArray("imageFiles").getString(0));
        // Bytes 1 to 3 of every PNG file spell PNG, so this shows that the uploaded photo was
        // encoded as PNG.
        assertEquals("PNG", new String(photo, 1, 3, "US-ASCII"));
    }
}
