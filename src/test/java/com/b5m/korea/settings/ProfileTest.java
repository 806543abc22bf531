/*
 * Checks the profile page, ModifyActivity, of the logged-in USER against the server that
 * LoggedInUser.ServerTest provides. Before each test the profile that the server holds for USER is
 * filled with a nickname, gender, birthday and area code. Each test opens the page, edits through
 * its fragments and the photo dialog, and presses leftButton to save and leave. It then reads the
 * same profile object to see what the server stored. open waits for the profile to load, click
 * finds a view in the activity or the photo dialog and waits for it, pick chooses a list row, and
 * page returns the view of the fragment that is showing. After each test the AppConfigManager
 * singleton is reset.
 */
package com.b5m.korea.settings;

import static com.b5m.korea.LoggedInUser.USER;
import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.views.ItemView;
import com.b5m.korea.LoggedInUser;
import com.b5m.korea.R;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.activity.CameraActivity;
import com.b5m.korea.activity.ModifyActivity;
import com.b5m.korea.b.AppConfigManager;
import com.b5m.korea.b.UserInfoStore;
import com.b5m.korea.database.RegionItem;
import com.b5m.korea.fragments.modify.ModifyBirthFragment;
import com.b5m.korea.fragments.modify.ModifyNickFragment;
import com.b5m.korea.fragments.modify.ModifyUserAreaFragment;
import com.b5m.korea.fragments.modify.ModifyXBBFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

/** The profile page (JS modifyUserInfo) of a logged-in user against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends LoggedInUser.ServerTest {

    /**
     * The server's stored profile for USER; the server's saves show up in this same object, so the
     * tests read results from it.
     */
    private JSONObject profile;
    private Activity activity;

    @Before
    public void fillProfile() {
        profile = server.profiles().profile(USER);
        profile.put("nickName", "小明");
        profile.put("gender", "male");
        profile.put("birthdayStr", "1990-6-15");
        // The page shows this area code as 北京市 北京市, as the first assertion of the first test
        // checks.
        profile.put("currentResidence", "11-1101");
    }

    @After
    public void resetConfig() throws Exception {
        // the config singleton starts again from the assets in the next test, as in a new process
        StatisticsTest.newProcess(AppConfigManager.class);
    }

    @Test
    public void nicknameGenderBirthdayAndAreaAreSavedAndShownAgain() throws Exception {
        open();
        assertEquals("北京市 北京市", row(R.id.modify_userarea));

        click(R.id.modify_nickname);
        ((TextView) page(ModifyNickFragment.class).findViewById(R.id.modify_nickname)).setText("大明");
        // leftButton leaves the nickname page for the profile page and keeps the typed text.
        click(R.id.leftButton);

        click(R.id.modify_gender);
        click(R.id.modify_gender_female);

        // only the year is picked: the month and day stay as stored
        click(R.id.modify_birth);
        ListView years = (ListView) page(ModifyBirthFragment.class).findViewById(R.id.year_listview);
        // Row position is the wanted year minus the year in row 0; for example, a list starting at
        // 1990 puts 1995 at position 5, given one year per row.
        pick(years, 1995 - (Integer) years.getItemAtPosition(0));
        click(R.id.leftButton);

        // the lists come from province.db; the first row is the locate header
        click(R.id.modify_userarea);
        ListView provinces = (ListView) page(ModifyUserAreaFragment.class).findViewById(R.id.province_listView);
        // Five rows: the locate header, which is row 0, then four provinces.
        assertEquals(5, provinces.getCount());
        assertEquals("江苏省", ((RegionItem) provinces.getItemAtPosition(3)).regionName);
        // Picking a province shows that province's city list.
        pick(provinces, 3);
        ListView cities = (ListView) page(ModifyUserAreaFragment.class).findViewById(R.id.city_listView);
        assertEquals("苏州市", ((RegionItem) cities.getItemAtPosition(3)).regionName);
        // Picking a city returns to the profile page with the new area in its row.
        pick(cities, 3);

        assertEquals("大明", row(R.id.modify_nickname));
        assertEquals("江苏省 苏州市", row(R.id.modify_userarea));
        // leftButton on the profile page saves every change and finishes the activity.
        click(R.id.leftButton);
        waitFor(activity::isFinishing);

        assertEquals("大明", profile.getString("nickName"));
        assertEquals("female", profile.getString("gender"));
        // Only the year changed, so the month and day stay those of 1990-6-15.
        assertEquals("1995-6-15", profile.getString("birthdayStr"));
        // The area is stored as the code pair for 江苏省 苏州市.
        assertEquals("32-3205", profile.getString("currentResidence"));

        // A fresh page reads the profile from the server again, so these rows show what was
        // stored.
        open();
        assertEquals("大明", row(R.id.modify_nickname));
        assertEquals("女", row(R.id.modify_gender));
        assertEquals("1995-6-15", row(R.id.modify_birth));
        assertEquals("江苏省 苏州市", row(R.id.modify_userarea));
    }

    @Test
    public void pictureFromTheGalleryBecomesTheAvatar() throws Exception {
        open();
        click(R.id.modify_user_icon);
        click(R.id.take_gallery);
        // The gallery is asked for with GET_CONTENT, for a result.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Hands back a picked picture's URI, as the gallery would.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));

        // the system crop writes the square picture where it is asked to
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop app runs here, so the test writes the picture itself to the file named by the
        // crop request's output URI.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // A 600×600 PNG, the square picture that the crop would write.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        click(R.id.leftButton);
        waitFor(activity::isFinishing);
        byte[] png = server.profiles().avatar(USER);
        // The first four bytes of any PNG file are 0x89 'P' 'N' 'G', so the upload sent the
        // cropped PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        // The new headImage is the server's avatar address for this user.
        assertTrue(profile.getString("headImage").startsWith(server.baseUrl() + "/userInfo/avatar?userid=" + USER));
        // The app's local user store keeps the same avatar URL as the server.
        assertEquals(profile.getString("headImage"), new UserInfoStore().findUser(USER).avatar);
    }

    @Test
    public void presetAvatarBecomesTheAvatar() throws Exception {
        // as a user who has just registered: only the password log in saves a log-in entry
        PrefsHelper.clear("userinfo");
        // the server's config, as the main tabs' AppConfigCallback hands it over
        AppConfigManager.getInstance().parseConfig(new Scanner(new URL(server.baseUrl() + "/api/appKoreaConfig").openStream(), "UTF-8").useDelimiter("\\A").next());
        open();
        click(R.id.modify_user_icon);
        click(R.id.default_icon);
        // Grid row 1 is the second preset avatar, which the server config gives as avatar2.png.
        pick((GridView) page(ModifyXBBFragment.class).findViewById(R.id.xbb_gridview), 1);
        click(R.id.leftButton);
        waitFor(activity::isFinishing);
        assertEquals(server.baseUrl() + "/img/avatar2.png", profile.getString("headImage"));
    }

    @Test
    public void photoFromTheCameraGoesToTheCrop() throws Exception {
        // Registers camera 0 so that CameraActivity finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        open();
        click(R.id.modify_user_icon);
        click(R.id.take_photo);
        Intent take = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Builds the camera screen with the profile page's own request intent, as the system
        // would.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, take).setup().get();
        camera.findViewById(R.id.camerea_takephoto).performClick();
        // The OK button shows only once the picture has been taken, which is asynchronous.
        waitFor(() -> camera.findViewById(R.id.camera_ok).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.camera_ok).performClick();
        assertTrue(camera.isFinishing());

        Intent photo = shadowOf(camera).getResultIntent();
        // The camera's result code and intent are passed back to the profile page by hand.
        shadowOf(activity).receiveResult(take, shadowOf(camera).getResultCode(), photo);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop works on the photo the camera returned.
        assertEquals(photo.getData(), crop.getData());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        open();
        click(R.id.modify_nickname);
        // Empties the nickname field.
        click(R.id.deleteAll);
        click(R.id.leftButton);
        // The first leftButton leaves the nickname page and the second tries to save the profile.
        click(R.id.leftButton);
        waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The stored nickname is unchanged and the page stays open.
        assertEquals("小明", profile.getString("nickName"));
        assertFalse(activity.isFinishing());
    }

    /** Opens the profile page as JSCommon.modifyUserInfo does and waits for the user's info. */
    private void open() throws Exception {
        // Builds the page; the profile is fetched asynchronously after setup.
        activity = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        // the layout's placeholder shows until the profile arrives
        waitFor(() -> !row(R.id.modify_nickname).equals("未填写"));
    }

    private String row(int id) {
        // The value of a row is the right-hand text of its ItemView.
        return ((ItemView) activity.findViewById(id)).rightTextView.getText().toString();
    }

    private void click(int id) throws InterruptedException {
        // Views in the photo dialog or a new fragment appear only after their transaction runs, so
        // the view is polled for first.
        waitFor(() -> find(id) != null);
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(find(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(int id) {
        View view = activity.findViewById(id);
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("photoDialog");
        // Searches the photoDialog fragment only when the activity has no view with this id.
        return view == null && dialog != null && dialog.getView() != null ? dialog.getView().findViewById(id) : view;
    }

    private void pick(AdapterView<?> list, int position) {
        // The position is passed as the row id too; no row view is given.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Fails the test when no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
