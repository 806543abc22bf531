package com.b5m.korea.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.R;
import com.b5m.korea.dialog.ShareDialogFragment;
import com.b5m.stub.StubServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class) // until B5MApplication builds
public class ShareTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        WXAPIFactory.setInstalled(true);
    }

    @After
    public void tearDown() {
        WXAPIFactory.setInstalled(false);
        WXAPIFactory.sentRequests().clear();
        server.stop();
    }

    @Test
    public void shareDialogListsChannelsAndHandsContentToWeChat() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setShareContent(new ShareContent(server.baseUrl() + "/item/7.html",
                server.baseUrl() + "/img/thumb.png", "Kimchi", "Spicy"));
        dialog.show(activity.getFragmentManager(), "sharedialog");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) dialog.getDialog().findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        System.out.println("children " + list.getChildCount());
        TextView label = (TextView) list.getChildAt(0).findViewById(R.id.share_tv);
        assertEquals("微信好友", label.getText().toString());
        list.getChildAt(0).performClick();

        waitFor(() -> !WXAPIFactory.sentRequests().isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Kimchi", req.message.title);
        assertEquals(server.baseUrl() + "/item/7.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        System.out.println("thumb " + thumb.getWidth() + "x" + thumb.getHeight());
        System.out.println(server.calls());
    }

    /** Runs the main looper until the condition holds, for up to 5 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
