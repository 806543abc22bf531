/*
 * Checks the app's update flow against a local server that offers version 1.1. setUp starts that
 * server and gives ApkUpdater a fresh process before each test, and setAppVersion writes the
 * installed versionName into the package manager shadow and has the updater read it again. With
 * 1.1 installed, opening WapTabActivity requests api/appversion and no dialog appears. With 1.0
 * installed, coming back to the activity shows the update dialog, and confirming it downloads the
 * apk, starts its install and shows a toast.
 */
package com.b5m.korea.background;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.property.ApkUpdater;
import com.b5m.korea.start.RealTabHost;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class UpdateCheckTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StatisticsTest.startServer();
        // a new process: the updater starts again, with no version found yet
        StatisticsTest.newProcess(ApkUpdater.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionShowsTheDialogAndDownloadsTheApkTheSameVersionShowsNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setAppVersion("1.1");
        ActivityController<WapTabActivity> controller = Robolectric.buildActivity(WapTabActivity.class).setup();
        WapTabActivity main = controller.get();
        // waitFor only proves that the request went out. settle then gives the reply time to reach
        // the main looper, so the null check below would fail if the same version still produced a
        // dialog.
        waitFor(() -> server.calls().stream().anyMatch(call -> call.path.equals("api/appversion")));
        settle();
        assertNull(main.getFragmentManager().findFragmentByTag("tag"));

        // back to the app, now one version behind the server's
        setAppVersion("1.0");
        // The version is lowered before the activity comes back, so the check that runs on this
        // return compares 1.0 with the server's 1.1. waitFor then polls until the dialog fragment
        // is added.
        controller.pause().stop().restart().resume();
        waitFor(() -> main.getFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("tag");
        TextView title = dialog.getDialog().findViewById(R.id.title_text);
        assertEquals("最新版本：v1.1", title.getText().toString());

        dialog.getDialog().findViewById(R.id.confirm_button).performClick();
        // peek leaves the intent queued, and getNextStartedActivity below then takes it, so the
        // assertions read the install intent that the download started.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("bhp1.1.apk", apk.getName());
        // The file the install intent points at must match the server's copy byte for byte. The
        // path is relative to the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/update/bhp1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
        waitFor(() -> "下载完毕".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Edits the versionName that Robolectric reports for this package, then calls
    // loadCurrentVersion so the updater reads the new value.
    private static void setAppVersion(String version) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        ApkUpdater.getInstance().loadCurrentVersion();
    }

    /** Runs the main looper for 0.2 s, for replies on their way. */
    private static void settle() throws InterruptedException {
        // Each sleep lets background threads post their results, and each idle runs what has been
        // posted, so a reply that arrives late in the 0.2 s window is still handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
