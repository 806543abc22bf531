/*
 * Favours three products through their detail pages before each test, then opens two favourites
 * lists on the same data. In the first list it turns on edit mode, selects all and deletes,
 * checking the empty state and that the server's favourites for USER are gone. The second list is
 * then refreshed by a pull-down and must show that nothing is left. The products and their titles
 * and prices come from the server set up by LoggedInUser.ServerTest.
 */
package com.b5m.korea.unreached;

import static com.b5m.korea.LoggedInUser.USER;
import static com.b5m.korea.StatisticsTest.waitFor;
import static com.b5m.korea.unreached.Unreached.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.activity.FavoriteListActivity;
import com.b5m.korea.activity.KoreaDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites list (FavoriteListActivity) of a logged-in user: products favoured on their pages are listed, all selected, deleted. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest extends LoggedInUser.ServerTest {

    @Before
    public void favourThree() throws Exception {
        // Three favourites, so both lists must reach three rows.
        for (String tid : new String[]{"1001", "1002", "1005"}) favouriteOnItsPage(tid);
    }

    /** Opens the product's page, as the app's URL rules do, and taps its favourite button. */
    static void favouriteOnItsPage(String tid) throws InterruptedException {
        // The intent names the detail by action and carries a product URL ending in the tid,
        // though the activity is built here directly by class.
        Intent intent = new Intent("com.b5m.KOREA_DETAIL_ACTIVITY").putExtra("url", "http://item.shop.example/koreaitem.html?tid=" + tid);
        Activity page = Robolectric.buildActivity(KoreaDetailActivity.class, intent).setup().get();
        // A non-empty title marks the product as loaded before its favourite button is tapped.
        waitFor(() -> ((TextView) page.findViewById(R.id.detail_title)).getText().length() > 0);
        page.findViewById(R.id.detail_collect).performClick();
        // Waits for the button to be clickable again, which marks the favouring request as done.
        waitFor(() -> page.findViewById(R.id.detail_collect).isClickable());
    }

    @Test
    public void favouritesAreListedSelectedAllAndDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(FavoriteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteListActivity.class)).setup().get();
        RecyclerView rows = (RecyclerView) activity.findViewById(com.b5m.core.R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // A second list of the same favourites stays open, so it can be checked after the first
        // one deletes.
        FavoriteListActivity other = Robolectric.buildActivity(FavoriteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteListActivity.class)).setup().get();
        RecyclerView otherRows = (RecyclerView) other.findViewById(com.b5m.core.R.id.recyclerview);
        waitFor(() -> otherRows.getAdapter().getItemCount() == 3);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("玻尿酸补水面膜 10片", ((TextView) first.findViewById(R.id.tv_goods_des)).getText().toString());
        assertEquals("当前价格 199.00", ((TextView) first.findViewById(R.id.tv_current_price)).getText().toString());

        // Edit mode shows the operate bar holding select-all and delete.
        activity.findViewById(R.id.tv_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_operate).getVisibility());
        ((CheckBox) activity.findViewById(R.id.cb_check_all)).setChecked(true);
        // Idles so the select-all change reaches the rows before row 2's box is read.
        idle();
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_checked)).isChecked());

        // Deleting empties the adapter at once; the empty text shows and the operate bar hides
        // without waiting for the server.
        activity.findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_operate).getVisibility());
        // The server's deletion finishes later than the local change, so it is awaited.
        waitFor(() -> server.detail().favourites(USER).isEmpty());

        // the other list, pulled down, shows that none are left
        other.onPullDownToRefresh(null);
        waitFor(() -> otherRows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_empty).getVisibility());
    }
}
