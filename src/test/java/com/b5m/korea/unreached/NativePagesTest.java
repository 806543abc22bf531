/*
 * Tests three native parts on their own: a banner fragment, the function grid of the user page and
 * the promotion list dialog, each hosted in a bare activity. Each test targets state that must
 * survive a lifecycle event: a banner the system recreates, a user fragment detached and
 * reattached, and a row view reused for another position. Replies come from the test server in
 * ServerTest, and Unreached.idle and waitFor let asynchronous work finish before the assertions
 * run.
 */
package com.b5m.korea.unreached;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.dialog.DetailPromotionDialog;
import com.b5m.korea.fragments.BannerFragment;
import com.b5m.korea.fragments.UserFragment;
import com.b5m.korea.model.ProductInfo;
import com.b5m.korea.modem.KoreaDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Pieces of the native home and user pages and the promotion list, in plain hosts. */
@RunWith(RobolectricTestRunner.class)
public class NativePagesTest extends LoggedInUser.ServerTest {

    @Test
    public void aBannerRecreatedBySystemStillOpensItsLink() {
        // FragmentActivity is needed because the banner is added through the support fragment
        // manager.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BannerFragment banner = new BannerFragment();
        ProductInfo stats = new ProductInfo();
        stats.page = "首页";
        // The data is set only on this first instance; recreate builds a new fragment, so the link
        // must survive in its saved state for the later click to work.
        banner.setData(server.baseUrl() + "/img/1001-1.jpg", server.baseUrl() + "/advert/1.html", stats);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner, "banner").commitNow();

        host.recreate();
        // Looked up by tag, because recreate replaces the fragment object.
        BannerFragment again = (BannerFragment) host.get().getSupportFragmentManager().findFragmentByTag("banner");
        again.imageView.performClick();
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/advert/1.html", opened.getStringExtra("url"));
    }

    @Test
    public void theUserPagesFunctionsAreListedOnceOnANewView() throws Exception {
        // The reply holds exactly two nav entries, so the grid has a known count of 2.
        server.route("api/ucenter?action=getUserPageData", call ->
                "{\"data\":{\"nav\":[{\"title\":\"收藏\",\"img\":\"\",\"url\":\"/fav\"},{\"title\":\"地址\",\"img\":\"\",\"url\":\"/address\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserFragment user = new UserFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, user).commitNow();
        // A plain Activity is enough here because UserFragment goes through the framework fragment
        // manager.
        waitFor(() -> ((GridView) user.getView().findViewById(R.id.function_grid)).getAdapter().getCount() == 2);

        // Detaching and reattaching destroys and rebuilds the fragment's view, which makes it
        // request the page data a second time.
        host.getFragmentManager().beginTransaction().detach(user).commitNow();
        host.getFragmentManager().beginTransaction().attach(user).commitNow();
        // Waits for the second request, two in total, then idles so its reply is applied before
        // counting.
        waitFor(() -> server.calls().stream().filter(call -> call.toString().contains("getUserPageData")).count() == 2);
        Unreached.idle();
        // The count is still 2 after the reload, so the second reply replaced the grid items
        // instead of adding to them.
        assertEquals(2, ((GridView) user.getView().findViewById(R.id.function_grid)).getAdapter().getCount());
    }

    @Test
    public void aRecycledPromotionRowShowsItsOwnPromotion() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The nested types are inner classes, so enclosing instances are created only to build
        // them.
        KoreaDetailItem.DataEntity data = new KoreaDetailItem().new DataEntity();
        List<KoreaDetailItem.DataEntity.PromotionStruct> promotions = new ArrayList<>();
        for (String scope : new String[]{"满99减10", "满199减30"}) {
            KoreaDetailItem.DataEntity.PromotionStruct promotion = data.new PromotionStruct();
            promotion.scope = scope;
            promotion.url = "/" + scope;
            promotions.add(promotion);
        }
        DetailPromotionDialog.showPromotions(host.getFragmentManager(), promotions, "1001");
        Unreached.idle();
        DetailPromotionDialog dialog = (DetailPromotionDialog) host.getFragmentManager().findFragmentByTag("DetailPromotionDialog");
        ListView list = (ListView) dialog.getDialog().findViewById(R.id.promotion_list);

        // Builds the view for row 0 and passes it back as the convert view for row 1, as a
        // ListView does when it recycles rows; the reused view must then show the second
        // promotion.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("满199减30", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.layout).performClick();
        // The click must open the second promotion's url, so the click handler also has to be
        // rebound when the view is reused.
        assertEquals("/满199减30", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }
}
