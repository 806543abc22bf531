/*
 * Opens CommentListActivity with a product's page URL, as the detail page does, and scrolls until
 * the adapter holds five reviews, then scrolls once more. Three results are checked. The reviewer
 * order must match the server's pages. The apiKoreaContent requests must have asked exactly for
 * pages 1, 2 and 3, so the extra scroll fetched no fourth page. The footer must show the
 * end-of-list text.
 */
package com.b5m.korea.detail;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.CommentListActivity;
import com.b5m.korea.modem.Comments;
import com.b5m.korea.views.recycler.adapter.MultiTypeAdapter;
import com.b5m.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentListTest extends DetailTestServer.ServerTest {

    @Test
    public void reviewsPageInAndStopAtTheLast() throws Exception {
        // as the detail page's comment row opens it: the product's page URL
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("url", DetailTestServer.productUrl(server, "1001"));
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        // the user keeps scrolling to the end of the list until all reviews are in, then once more
        waitFor(() -> {
            // Each poll scrolls 2000 px down, enough to reach the end and make the list request
            // the next page.
            list.scrollBy(0, 2000);
            return adapter.getDataSize() == 5;
        });
        // The scroll after the last page is the one that must not send another request.
        list.scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<String>();
        for (Object comment : adapter.getItems()) names.add(((Comments) comment).nickName_n);
        assertEquals("[小*花, 安*妮, J*n, 阿*, M*y]", names.toString());
        List<String> pages = new ArrayList<String>();
        for (StubServer.Call call : server.calls()) {
            // The greedy ".*page=" drops everything up to the last "page=" in the request's url
            // field, so "...&page=3" leaves "3".
            if (call.toString().contains("apiKoreaContent")) pages.add(call.json().getString("url").replaceAll(".*page=", ""));
        }
        assertEquals("[1, 2, 3]", pages.toString());
        TextView footer = (TextView) list.findViewById(R.id.footer_text);
        assertEquals("没有更多了", footer.getText().toString());
    }
}
