/*
 * Robolectric tests of KoreaDetailView's touch handling. One swipes the header pager and checks
 * the page index and the tinted indicator dots. The other drags the inner BaseScrollView between
 * the content position and the wrapper position. Each test builds a bare Activity, sets the view
 * as its content and idles the main looper before any touch is sent, so that layout and posted
 * work have run.
 */
package com.b5m.core.views.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KoreaDetailViewTest {

    @Test
    public void swipingTheHeaderPagesTheImagesAndTheIndicatorFollows() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KoreaDetailView detailView = new KoreaDetailView(activity);
        activity.setContentView(detailView);
        // Three ImageView pages, each added to the container in instantiateItem and removed in
        // destroyItem, so the indicator row is expected to get three dots.
        detailView.setHeadAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                container.addView(image);
                return image;
            }
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Idling here lets the adapter's pages and the dots be built before the swipe reaches
        // them.
        shadowOf(Looper.getMainLooper()).idle();

        // a leftward swipe over the header (the scroll view's placeholder) turns one page
        long t = SystemClock.uptimeMillis();
        // Down at x 280 and up at x 20 on the same row 300 ms later is a 260-pixel leftward swipe,
        // which the test expects to turn the header from page 0 to page 1.
        detailView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 100, 0));
        detailView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, detailView.getHeadSelection());
        LinearLayout indicators = (LinearLayout) detailView.findViewById(R.id.imageLayout);
        assertEquals(3, indicators.getChildCount());
        int selected = activity.getResources().getColor(R.color.default_bhp_color);
        int other = activity.getResources().getColor(R.color.color_gray_2);
        // Only the dot at index 1 should carry the selected colour as an SRC_ATOP filter; dots 0
        // and 2 should carry the gray.
        for (int i = 0; i < 3; i++) {
            assertEquals(new PorterDuffColorFilter(i == 1 ? selected : other, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) indicators.getChildAt(i)).getColorFilter());
        }
    }

    @Test
    public void fromTheWrapperAShortDragStaysAndALongOneGoesBackToTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KoreaDetailView detailView = new KoreaDetailView(activity);
        activity.setContentView(detailView);
        // The drags below, which go past the content up to the wrapper, are run with this turned
        // on.
        detailView.setCanMoveToBottom(true);
        shadowOf(Looper.getMainLooper()).idle();
        BaseScrollView scroll = null;
        // The scroll view is found by its type among the direct children only; if none is found,
        // scroll stays null and getHeight throws.
        for (int i = 0; i < detailView.getChildCount(); i++) {
            if (detailView.getChildAt(i) instanceof BaseScrollView) scroll = (BaseScrollView) detailView.getChildAt(i);
        }
        // The height is read after the looper was idled, so layout has sized the view; every drag
        // distance below is a fraction of it.
        int height = scroll.getHeight();
        detailView.scrollToContent();
        // This is the baseline that the long drag up must exceed and that the long drag down must
        // return to exactly.
        int content = scroll.getScrollY();

        drag(scroll, height / 2); // a long drag up shows the wrapper
        int wrapper = scroll.getScrollY();
        assertTrue(wrapper > content);
        // With a 1800-pixel view, a sixth is a 300-pixel drag down, which must leave the wrapper
        // in place; half, 900 pixels, must go back to content.
        drag(scroll, -height / 6);
        assertEquals(wrapper, scroll.getScrollY());
        drag(scroll, -height / 2);
        assertEquals(content, scroll.getScrollY());
    }

    /**
     * Presses at y 300 and lifts 500 ms later at y 300 - up, so up = 200 lifts at y 100 (finger
     * moved up) and a negative value moves down. The events go straight to onTouchEvent, so no
     * parent can intercept them, and idling afterwards lets any settling scroll finish.
     */
    private static void drag(BaseScrollView scroll, int up) {
        long t = SystemClock.uptimeMillis();
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 300 - up, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
