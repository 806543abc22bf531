/*
 * Checks the search screen, SearchTopActivity, against SearchServer's replies: typed text brings
 * suggestions, and a submitted or chosen term opens GoodsListActivity. It also checks that
 * searches land in a history that keeps the 20 newest and can be cleared, and that a new intent
 * fills the bar. History outlives each activity instance, so @Before clears it through the
 * screen's own button, and every test builds fresh activities to read what was stored.
 */
package com.b5m.korea.search;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.GoodsListActivity;
import com.b5m.korea.activity.SearchTopActivity;
import com.b5m.korea.modem.SearchKeywords;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTopTest extends SearchServer {

    @Before
    public void clearHistory() {
        // History persists across activity instances, so it is cleared before each test through
        // the clear button of a throwaway screen.
        Robolectric.buildActivity(SearchTopActivity.class).setup().get().findViewById(R.id.rl_clear_history).performClick();
    }

    /** Opens the search screen, types the word and presses the keyboard's search key. */
    private SearchTopActivity search(String word) {
        SearchTopActivity activity = Robolectric.buildActivity(SearchTopActivity.class).setup().get();
        TextView bar = (TextView) activity.findViewById(R.id.search_bar_edit);
        bar.setText(word);
        // The keyboard's search action submits the word, which both opens the results and stores
        // the word in history.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    private ViewGroup history(SearchTopActivity activity) {
        // The history rows are the children of the first child of rl_item_history, not of that
        // view itself.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_item_history)).getChildAt(0);
    }

    @Test
    public void typingShowsSuggestionsAndSubmitOpensTheResults() throws Exception {
        SearchTopActivity activity = Robolectric.buildActivity(SearchTopActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.search_bar_edit)).setText("蜗牛");
        ListView suggestions = (ListView) activity.findViewById(R.id.listView);
        // Polled because the suggestion reply arrives off the main thread.
        waitFor(() -> suggestions.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_listview).getVisibility());
        assertEquals("蜗牛修护面膜 5片", ((SearchKeywords) suggestions.getAdapter().getItem(0)).term);

        // No row view or id is needed; position 0 picks the one suggestion.
        suggestions.performItemClick(null, 0, 0);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("蜗牛修护面膜 5片", results.getStringExtra("title"));
        // The search screen finishes itself after it opens the results.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyKeepsTheLastTwentySearchesAndClears() throws Exception {
        // 21 searches, 词1 to 词21; with a cap of 20 the oldest, 词1, is dropped.
        for (int i = 1; i <= 21; i++) search("词" + i);
        SearchTopActivity activity = Robolectric.buildActivity(SearchTopActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_history).getVisibility());
        ViewGroup history = history(activity);
        assertEquals(20, history.getChildCount());
        // Newest first: 词21 is row 0 and 词2 is row 19, the last one kept.
        assertEquals("词21", ((TextView) history.getChildAt(0).findViewById(R.id.tv_eval_item)).getText().toString());
        assertEquals("词2", ((TextView) history.getChildAt(19).findViewById(R.id.tv_eval_item)).getText().toString());

        // Row 1 is 词20, so tapping it searches that word again.
        history.getChildAt(1).performClick();
        assertEquals("词20", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // A fresh screen, so the clear is tested on history that has just been read back.
        activity = Robolectric.buildActivity(SearchTopActivity.class).setup().get();
        activity.findViewById(R.id.rl_clear_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_history).getVisibility());
        // Another fresh screen shows that the clear was stored and not only hidden.
        activity = Robolectric.buildActivity(SearchTopActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_history).getVisibility());
    }

    @Test
    public void aNewIntentShowsItsKeyWithTheHistoryOnce() {
        search("面霜");
        ActivityController<SearchTopActivity> controller = Robolectric.buildActivity(SearchTopActivity.class).setup();
        // The new intent's search_key is put in the bar on the activity that is already showing.
        controller.newIntent(new Intent().putExtra("search_key", "面膜"));
        assertEquals("面膜", ((TextView) controller.get().findViewById(R.id.search_bar_edit)).getText().toString());
        // One search was made, so one row: showing the screen again must not add its history rows
        // a second time.
        assertEquals(1, history(controller.get()).getChildCount());
    }
}
