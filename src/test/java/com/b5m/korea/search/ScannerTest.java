/*
 * Tests the scanner screen by feeding it a hand-built camera preview frame that holds a QR code,
 * then checking which screen it starts. The frame is a browser address in one test and a bare
 * number in the other. The `@Before` here registers a back camera, and the inherited `@Before`
 * from `SearchServer` starts the server. JUnit runs the inherited one first, so both are ready
 * before `scan` builds the activity. `scan` records the scanner activity in a field so that a test
 * can still inspect it after the hand-off.
 */
package com.b5m.korea.search;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.BrowserActivity;
import com.b5m.korea.activity.ScannerActivity;
import com.b5m.korea.activity.SearchTopActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.start.RealTabHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}) // the home tab shows whenever the config comes
public class ScannerTest extends SearchServer {
    // Set by `scan` and read afterwards by the tests, for the tips text and the finishing check.
    private ScannerActivity activity;

    @Before
    public void backCamera() {
        // Must be registered before the activity opens the camera; id 0 is the camera that
        // `Camera.open()` returns later in `scan`.
        Camera.CameraInfo back = new Camera.CameraInfo(); // the device's back camera, mounted sideways
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * Shows the camera a QR code of the text and returns the screen the scanner opens. The camera's
     * 640x480 preview frame (NV21) is a white page with the code where the library looks: the
     * framing rect of the upright picture, which is the frame turned by 90 degrees.
     */
    private Intent scan(Intent scanner, String text) throws Exception {
        activity = Robolectric.buildActivity(ScannerActivity.class, scanner).setup().get();
        ZXingScannerView view = (ZXingScannerView) activity.findViewById(R.id.scanner_view);
        // `waitFor` polls until the framing rect exists, because the view can only compute it once
        // the camera has been set up off the main thread.
        waitFor(() -> view.getFramingRectInPreview(480, 640) != null); // the camera thread lays the preview out
        Rect rect = view.getFramingRectInPreview(480, 640);
        // A square QR of the shorter side always fits inside the framing rect.
        int side = Math.min(rect.width(), rect.height());
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full luminance plane (640*480) followed by interleaved chroma at half that
        // size, 460800 bytes in all; only luminance is written, and the chroma stays zero.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Turning the frame by 90 degrees, frame pixel (x, y) is upright pixel (479 - y,
                // x); shifting by the rect centre minus side/2 gives QR coordinates. For example,
                // with centre (240, 320) and side 400, frame (320, 240) maps to qx 199, qy 200,
                // the middle of the code.
                int qx = 479 - y - rect.centerX() + side / 2, qy = x - rect.centerY() + side / 2;
                // Pixels outside the code's square stay white, so the decoder only sees the code
                // where the rect is.
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The frame goes straight into the view's preview callback, as the camera would deliver
        // it.
        view.onPreviewFrame(frame, Camera.open());
        // The decode result reaches the activity through the main looper, so the looper must be
        // idled before the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeIconOpensTheScannerAndAScannedAddressOpensInTheBrowser() throws Exception {
        WapTabActivity home = Robolectric.buildActivity(WapTabActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.rightImageView) != null);
        home.findViewById(R.id.rightImageView).performClick();
        Intent scanner = shadowOf(home).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scanner.getComponent().getClassName());

        // The address points at the local server, and the scanner must hand it to the browser
        // unchanged.
        Intent next = scan(scanner, "http://127.0.0.1/item/1005.html");
        // the tab config's scanner tip (scabtup), which the main screen kept
        assertEquals("将二维码放入框内，即可自动扫描", ((TextView) activity.findViewById(R.id.scan_tips)).getText().toString());
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/item/1005.html", next.getStringExtra("url"));
        // After handing the result on, the scanner closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScannedBarcodeNumberOpensTheSearch() throws Exception {
        // Starts the scanner directly, without going through the home screen.
        Intent next = scan(new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class), "8801234567893");
        assertEquals(SearchTopActivity.class.getName(), next.getComponent().getClassName());
        // A scanned value with no scheme is passed on as a search word.
        assertEquals("8801234567893", next.getStringExtra("search_key"));
    }
}
