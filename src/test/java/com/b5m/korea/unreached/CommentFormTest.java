/*
 * Hosts CommentFragment in a minimal BaseActivity subclass and fills the review form: one star row
 * tapped, text typed, a photo taken through the camera and crop results, opened in the album, then
 * submitted. The results of the activities the form starts are fed back by hand through the shadow
 * activity. The submit starts the photo upload service and sends the review to the server. Once
 * that answer arrives, the host swaps in the success fragment, which the test awaits before
 * reading the stored review.
 */
package com.b5m.korea.unreached;

import static com.b5m.korea.StatisticsTest.waitFor;
import static com.b5m.korea.unreached.Unreached.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.activity.PhotoAlbumActivity;
import com.b5m.korea.fragments.comment.CommentFragment;
import com.b5m.korea.fragments.comment.CommentSuccessFragment;
import com.b5m.korea.service.UploadPhotoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order review form (CommentFragment), which no screen of the app hosts: shown here in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class CommentFormTest extends LoggedInUser.ServerTest {

    /** A host page as the app's BaseActivity screens are. */
    public static class Host extends BaseActivity {
        /**
         * Returns the form, so the host's container holds a CommentFragment that the test finds by
         * the container id.
         */
        @Override
        protected BaseFragment createFragment() {
            return new CommentFragment();
        }
    }

    @Test
    public void starsTextAndPhotoAreSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("url", server.baseUrl() + "/user/orderDetail?tid=1001&payNo=P3001");
        Activity activity = Robolectric.buildActivity(Host.class, intent).setup().get();
        Fragment form = activity.getFragmentManager().findFragmentById(com.b5m.core.R.id.FragmentContainer);
        View view = form.getView();
        // Waits for submit to enable, by which time the order's goods description has loaded.
        waitFor(() -> view.findViewById(R.id.btn_submit_comment).isEnabled());
        assertEquals("韩国面膜 10片装", ((TextView) view.findViewById(R.id.tv_goods_des)).getText().toString());

        ((LinearLayout) view.findViewById(R.id.srb_logistics)).getChildAt(3).performClick();
        ((TextView) view.findViewById(R.id.et_comment_content)).setText("物流很快");
        GridView photos = (GridView) view.findViewById(R.id.take_photo_ly);
        // With no photo yet, clicking cell 0 opens the take-photo sheet.
        photos.performItemClick(null, 0, 0);
        idle();
        // The sheet is found by its fragment tag.
        DialogFragment sheet = (DialogFragment) activity.getFragmentManager().findFragmentByTag("take_photo_fragment");
        sheet.getDialog().findViewById(R.id.tv_take_photo).performClick();
        // The camera and crop results must come in this order; the crop result carries the 200 by
        // 200 bitmap in its data extra, and that becomes the photo.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // One photo gives the grid two cells.
        assertEquals(2, photos.getAdapter().getCount());

        // the photo opens full screen in the album, which a tap closes
        photos.performItemClick(null, 0, 0);
        // Cell 0 is now the photo, so the same click opens the album instead of the sheet.
        Intent album = shadowOf(activity).getNextStartedActivity();
        Activity albumActivity = Robolectric.buildActivity(PhotoAlbumActivity.class, album).setup().get();
        // The pager is the content view's first child and holds one page for the one photo.
        ViewPager pages = (ViewPager) ((ViewGroup) albumActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
        // Tapping the page finishes the album.
        pages.getChildAt(0).performClick();
        assertTrue(albumActivity.isFinishing());

        view.findViewById(R.id.btn_submit_comment).performClick();
        // Submitting starts UploadPhotoService with the order's payNo as orderNum.
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadPhotoService.class.getName(), upload.getComponent().getClassName());
        assertEquals("P3001", upload.getStringExtra("orderNum"));
        // The success fragment replaces the form only after the server answers, hence the wait.
        waitFor(() -> activity.getFragmentManager().findFragmentById(com.b5m.core.R.id.FragmentContainer)
                instanceof CommentSuccessFragment);
        JSONObject review = server.unreached().reviews().get(0);
        assertEquals("P3001", review.getString("orderNum"));
        // Satisfaction is 5 though no satisfaction star was tapped, so 5 is where the form starts;
        // logistics child 3 gives 4, so the stars count from 1.
        assertEquals(5, review.getIntValue("satisfaction"));
        assertEquals(4, review.getIntValue("logistics"));
        assertEquals("物流很快", review.getString("content"));
    }
}
