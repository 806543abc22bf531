/*
 * Runs GoodsListActivity against the search data served by SearchServer, whose server field this
 * class inherits. It covers paging (four items, then six after scrolling to the end, then a
 * no-more footer and no further search) and the sort buttons. It also covers the empty result,
 * opening an item's detail through the URL resolver rules, and the right-hand quick-jump menu.
 * Each test opens the activity with open(), and the other helpers read the list, its items and the
 * search count from the current activity.
 */
package com.b5m.korea.search;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.b5m.core.commons.TextHelper;
import com.b5m.core.commons.UrlResolverManager;
import com.b5m.korea.R;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.activity.GoodsListActivity;
import com.b5m.korea.activity.KoreaDetailActivity;
import com.b5m.korea.modem.GoodsList;
import com.b5m.korea.views.recycler.adapter.GoodsListAdapter;
import com.b5m.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends SearchServer {
    private GoodsListActivity activity;

    private GoodsListActivity open(String keyword) {
        // The keyword is put into the URL without encoding, and also passed as the title.
        Intent intent = new Intent().putExtra("title", keyword).putExtra("url", "http://m.shop.example/s/search?keyword=" + keyword);
        activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        return activity;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private List<GoodsList> goods() {
        GoodsListAdapter adapter = (GoodsListAdapter) list().getAdapter();
        // Null until the first page has set an adapter, so every waitFor checks for null before
        // the size.
        return adapter == null ? null : adapter.getItems();
    }

    private long searches() {
        // Counts only the recorded calls to api/search, not other traffic.
        return server.calls().stream().filter(call -> call.path.equals("api/search")).count();
    }

    @Test
    public void firstPageThenTheNextAtTheEndThenStops() throws Exception {
        open("面膜");
        // The first page holds four items, ordered by sales with the most first.
        waitFor(() -> goods() != null && goods().size() == 4);
        assertEquals("芦荟舒缓面膜 20片", goods().get(0).Title); // sales, most first

        // Scrolling to the last item makes the list ask for page 2, which brings the total to six.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        waitFor(() -> goods().size() == 6);
        assertEquals(2, searches());

        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView footer = (TextView) activity.findViewById(R.id.footer_text);
        assertEquals(activity.getString(R.string.list_no_more), footer.getText().toString());
        // Real time for any stray request to arrive: none may follow once the footer shows no
        // more, so the count stays at 2.
        Thread.sleep(200);
        assertEquals(2, searches());
    }

    @Test
    public void eachSortTapAtTheListsEndAsksOnceForThatOrdersFirstPage() throws Exception {
        open("面膜");
        waitFor(() -> goods() != null && goods().size() == 4);
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        waitFor(() -> goods().size() == 6);
        // Price alternates desc then asc on repeated taps; after a sales tap, price starts again
        // at desc, and pop sorts by Score desc.
        int[] taps = {R.id.price_tv, R.id.price_tv, R.id.sales_tv, R.id.price_tv, R.id.price_tv, R.id.pop_tv};
        String[] orders = {"Price desc", "Price asc", "SalesAmount desc", "Price desc", "Price asc", "Score desc"};
        for (int i = 0; i < taps.length; i++) {
            int before = server.calls().size();
            activity.findViewById(taps[i]).performClick();
            // Maps each call made since the tap to "field type page"; for the first tap it must
            // give ["Price desc 1", "Price desc 2"].
            Supplier<List<String>> asked = () -> server.calls().subList(before, server.calls().size()).stream()
                    .map(StubServer.Call::json).map(q -> q.getString("sortField") + " " + q.getString("sortType") + " " + q.get("page")).collect(Collectors.toList());
            waitFor(() -> asked.get().size() == 2 && goods().size() == 6);
            Thread.sleep(200);
            String[] order = orders[i].split(" ");
            // the tap asks for page 1; the list, still at its end, then loads page 2 of the same order
            assertEquals(Arrays.asList(orders[i] + " 1", orders[i] + " 2"), asked.get());
            List<Double> values = new ArrayList<Double>();
            // Reads the public GoodsList field named by the sort field (for example Price) and
            // parses it as a Double, so the six values must already be in the requested order.
            for (GoodsList goods : goods()) values.add(Double.valueOf((String) GoodsList.class.getField(order[0]).get(goods)));
            List<Double> sorted = new ArrayList<Double>(values);
            sorted.sort(order[1].equals("asc") ? Comparator.naturalOrder() : Comparator.reverseOrder());
            assertEquals(sorted, values);
        }
    }

    @Test
    public void noResultShowsTheEmptyState() throws Exception {
        open("不存在的东西");
        // A keyword with no results makes exactly one search and shows the empty view with its
        // message.
        waitFor(() -> searches() == 1 && activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关宝贝.", ((TextView) activity.findViewById(R.id.empty_view)).getText().toString());
    }

    @Test
    public void tapOnItemOpensItsDetailByTheUrlRules() throws Exception {
        // The resolver rules come from the asset file and must be loaded before the tap, which
        // maps the item to a detail intent.
        UrlResolverManager.getInstance().parseUrlResolver(TextHelper.readAssetText("url_resolver.json"));
        open("面膜");
        waitFor(() -> goods() != null && goods().size() == 4 && list().getChildCount() > 0);
        list().getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.b5m.KOREA_DETAIL_ACTIVITY", next.getAction());
        // The item with tid 1005 maps to the Korea detail action with its item URL.
        assertEquals("http://item.shop.example/koreaitem.html?tid=1005", next.getStringExtra("url"));
        // The detail page loads its title asynchronously, so the test polls for the first item's
        // title.
        TextView title = (TextView) Robolectric.buildActivity(KoreaDetailActivity.class, next).setup().get().findViewById(R.id.detail_title);
        waitFor(() -> "芦荟舒缓面膜 20片".equals(title.getText().toString()));
    }

    @Test
    public void rightMenuOpensTheQuickJumpMenu() throws Exception {
        open("面膜");
        activity.findViewById(R.id.rightImageView).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ViewGroup) menu.getContentView()).getChildAt(2).performClick(); // 购物车
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The menu's cart entry opens WapTabActivity with tabId "2" and closes the popup.
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("tabId"));
        assertFalse(menu.isShowing());
    }
}
