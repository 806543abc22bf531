/*
 * Checks how PackageService updates the user-centre unit. Started on a fresh install, it unpacks
 * the bundled unit and announces it with a local UC_UPDATE broadcast. It then fetches the server's
 * newer zip, unpacks and announces it, and the user-centre tab's WebView loads the new index page.
 * The second test serves different zip bytes and checks that only the bundled unit is announced
 * and shown. setUp starts the server, records each UC_UPDATE intent and removes unpacked packages,
 * downloads and the cached config, so each test begins from nothing installed.
 */
package com.b5m.korea.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.b5m.core.commons.FileCache;
import com.b5m.core.modem.FileInfo;
import com.b5m.korea.StatisticsTest;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.fragments.TabFragment;
import com.b5m.korea.service.PackageService;
import com.b5m.korea.start.RealTabHost;
import com.b5m.korea.views.CustomFragmentTabHost;
import com.b5m.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PackageServiceTest {
    private static final String USER = "unit-b5m-user";

    private StubServer server;
    // Every UC_UPDATE intent, in arrival order; index 1 is the second announcement.
    private final List<Intent> announced = new CopyOnWriteArrayList<Intent>();

    @Before
    public void setUp() throws Exception {
        server = StatisticsTest.startServer();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { announced.add(intent); }
        }, new IntentFilter("UC_UPDATE"));
        // A fresh install: no unit unpacked yet, no package config read
        FileCache cache = FileCache.getInstance();
        deleteTree(new File(cache.getPackagesDir()));
        deleteTree(new File(cache.getTempPath(USER)));
        cache.configCache = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerUnitOnTheServerIsDownloadedUnpackedAndLoadedByTheUserCentre() throws Exception {
        CustomFragmentTabHost tabs = Robolectric.buildActivity(WapTabActivity.class).setup().get().findViewById(android.R.id.tabhost);
        // All four tabs must exist before the last one, the user centre, is clicked. Its fragment
        // is then looked up by the tag "3".
        waitFor(() -> tabs.getTabWidget().getTabCount() == 4);
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        TabFragment userCentre = (TabFragment) tabs.getTabFragment("3");

        startService();
        // the bundled unit is unpacked and announced, then the server's newer one
        waitFor(() -> announced.size() == 2);

        // The first announcement is for the bundled unit; this second one names the user unit
        // after its update.
        assertEquals(USER, announced.get(1).getStringExtra("name"));
        // The package list posted to api/package still shows version 1.0, the bundled unit, while
        // the page checked below comes from 1.1.
        JSONObject installed = postedPackages().getJSONArray("packages").getJSONObject(0);
        assertEquals(USER, installed.getString("name"));
        assertEquals("1.0", installed.getString("version"));
        String page = shadowOf(userCentre.getWebView()).getLastLoadedUrl();
        // The expected URL nests the unit name and version twice under the packages directory.
        assertEquals("file://" + FileCache.getInstance().getPackagesDir() + "/" + USER + "/1.1/" + USER + "/1.1/src/index.html", page);
        assertTrue(read(page).contains("user centre 1.1"));
    }

    @Test
    public void unitWithAWrongChecksumIsNotInstalled() throws Exception {
        byte[] other = unitZip("1.2", "tampered");
        // Each request for the unit zip now gets these bytes instead, so the download does not
        // match the checksum the service expects.
        server.route("packages/" + USER + ".zip", call -> other);
        startService();
        File download = new File(FileCache.getInstance().getTempPath(USER), USER + ".zip");
        // The file reaching the served length shows the download finished. settle then lets any
        // later reply or broadcast arrive before asserting that nothing more happened.
        waitFor(() -> download.length() == other.length);
        settle();

        // Only the bundled unit was announced, and the page is still its 1.0 one.
        assertEquals(1, announced.size());
        assertTrue(userCentrePage().contains("user centre 1.0"));
    }

    /** Starts the service the way the app does. */
    private void startService() {
        // handleIntent runs the service's intent handling on the test thread, so the work has
        // started by the time this returns.
        Robolectric.buildIntentService(PackageService.class,
                new Intent(RuntimeEnvironment.getApplication(), PackageService.class)).create().handleIntent();
    }

    private JSONObject postedPackages() {
        // The first call to api/package is used; its JSON body is the package list the service
        // posted.
        for (StubServer.Call call : server.calls()) if (call.path.equals("api/package")) return call.json();
        throw new AssertionError("api/package not called");
    }

    /** The page the user-centre tab loads for its "index" entry, as WebFragment.loadUnitFromLocal finds it. */
    private static String userCentrePage() throws Exception {
        FileCache cache = FileCache.getInstance();
        // The installed unit's FileInfo is kept as an object named after the user under its
        // package path. Its name and versions give the local URL of the "index" page.
        FileInfo info = (FileInfo) cache.readObject(cache.getPackagePath(USER), USER);
        return read(cache.getLocalUrl(info.name, info.package_version, info.unit_version, "index"));
    }

    private static String read(String fileUrl) throws Exception {
        return new String(Files.readAllBytes(new File(Uri.parse(fileUrl).getPath()).toPath()), "UTF-8");
    }

    /** A unit zip laid out as the server's, with another page. */
    private static byte[] unitZip(String version, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the zip in try-with-resources writes its central directory before the bytes are
        // taken.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(version + "/" + USER + "/" + version + "/src/index.html"));
            zip.write(text.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        // Children are deleted first because File.delete fails on a non-empty directory. For a
        // missing path listFiles gives null and delete does nothing.
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    /** Runs the main looper for 0.2 s, for replies on their way. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 10 ms, with no condition to end them early.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the condition holds runs whatever was posted in that same round,
        // before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
