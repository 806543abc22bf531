/*
 * Exercises UploadPhotoService on its own: two real PNG files are written to the app's cache
 * directory, their paths and an order number go into the start intent, and the test waits until
 * the service stops itself. The server inherited from LoggedInUser.ServerTest must then hold one
 * upload per file under that order, each still a PNG.
 */
package com.b5m.korea.unreached;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;

import com.b5m.korea.LoggedInUser;
import com.b5m.korea.service.UploadPhotoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photos of an order's review, uploaded by UploadPhotoService as the review form starts it. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest extends LoggedInUser.ServerTest {

    @Test
    public void eachPhotoIsUploadedThenTheServiceStops() throws Exception {
        ArrayList<String> files = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 is ignored; what matters is a real PNG
                // file on disk for the service to read.
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPhotoService.class)
                .putExtra("orderNum", "P2001").putStringArrayListExtra("files", files);
        // create() followed by startCommand with flags 0 and start id 1 delivers the intent as a
        // system start would.
        Service service = Robolectric.buildService(UploadPhotoService.class, intent).create().startCommand(0, 1).get();

        // Uploads finish off the test thread, so the test polls until the service has called
        // stopSelf.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(2, server.unreached().photos("P2001").size());
        assertEquals("PNG", new String(server.unreached().photos("P2001").get(1), 1, 3, "US-ASCII"));
    }
}
