/*
 * Checks back navigation in the fragment stack a WebPageManager keeps for an activity. A fragment
 * shown over the first web page hides it. The first back removes that fragment and shows the page
 * again. A second back, with one fragment left and no page history, finishes the activity.
 */
package com.b5m.core.webui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageManagerTest {

    /** A web page in the core's single-container activity. */
    public static class PageActivity extends BaseActivity {
        @Override
        protected BaseFragment createFragment() {
            return new BaseWebFragment();
        }

        public WebPageManager manager() {
            // fragmentHelper is the manager BaseActivity keeps; exposing it lets the test push
            // fragments onto its stack.
            return fragmentHelper;
        }
    }

    @Test
    public void backClosesTheShownFragmentThenTheActivity() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:8080/index.html")).setup().get();
        BaseWebFragment page = activity.manager().getFragment();
        BaseFragment next = new BaseFragment();
        activity.manager().showFragment(next);
        // The fragment transaction is only committed, so idling the main looper applies it before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isAdded());
        assertTrue(page.isHidden());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(next.isAdded());
        assertFalse(page.isHidden());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
