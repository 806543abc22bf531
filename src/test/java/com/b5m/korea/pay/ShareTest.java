/*
 * Tests the share dialog that a page opens by calling shareAll through the JS bridge.
 * shareFromPage registers the API names, opens an item page in ActionActivity, sends the prompt
 * and returns the dialog's channel list. Every test must call it, because it is the only place
 * controller is set and tearDown destroys that controller. The tests check the five channel labels
 * and the timeline request handed to WeChat, including a thumbnail downloaded from the server.
 * They also check that nothing is sent or fetched without WeChat, and that Tencent Weibo first
 * asks for a QQ sign-in whose cancel shows a toast.
 */
package com.b5m.korea.pay;

import static com.b5m.korea.StatisticsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.b5m.core.webcore.CustomWebView;
import com.b5m.core.webui.JsBridge;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.utils.AppInitializer;
import com.b5m.stub.StubServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private StubServer server;
    private ActivityController<ActionActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; all URLs are built from baseUrl afterwards.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        // controller is null unless the test called shareFromPage.
        controller.pause().stop().destroy(); // leaves the event bus
        WXAPIFactory.setInstalled(false);
        WXAPIFactory.sentRequests().clear();
        server.stop();
    }

    /** A page in the app's browser calls shareAll, as its script does; returns the dialog's channel list. */
    private RecyclerView shareFromPage() throws Exception {
        // The JS API names must be registered before the page loads, or shareAll would not be
        // recognised.
        AppInitializer.initialize();
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "/item/7.html");
        controller = Robolectric.buildActivity(ActionActivity.class, intent).setup();
        Activity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject args = new JSONObject().put("url", server.baseUrl() + "/item/7.html")
                .put("imageUrl", server.baseUrl() + "/img/thumb.png").put("title", "Kimchi").put("text", "Spicy");
        CustomWebView webView = JsBridge.getInstance().uiManager.getWebView();
        // Unlike the pay calls, this prompt carries no callbackId.
        webView.getChromeClient().onJsPrompt(webView, webView.getUrl(), "event",
                "js://shareAll?args=" + Uri.encode(args.toString()), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added under the tag "sharedialog", and its list is looked up in the dialog
        // window, not in the activity.
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag("sharedialog");
        return (RecyclerView) dialog.getDialog().findViewById(R.id.recyclerView);
    }

    @Test
    public void shareDialogListsChannelsAndHandsContentToWeChat() throws Exception {
        WXAPIFactory.setInstalled(true);
        RecyclerView list = shareFromPage();
        List<String> labels = new ArrayList<String>();
        // Only laid-out children are counted, so all five channels must be bound for the labels to
        // match.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.share_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("微信好友", "朋友圈", "新浪微博", "QQ空间", "腾讯微博"), labels);

        // Child 1 is 朋友圈, which sends with scene WXSceneTimeline; the request is polled for
        // because the thumbnail is downloaded first.
        list.getChildAt(1).performClick();
        waitFor(() -> !WXAPIFactory.sentRequests().isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("Kimchi", req.message.title);
        assertEquals(server.baseUrl() + "/item/7.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // the thumbnail is the image the stand-in server served (1x1), not the logo fallback
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(1, thumb.getWidth());
        // The server's call log proves the thumbnail was fetched from imageUrl.
        assertTrue(server.calls().toString().contains("GET /img/thumb.png"));
    }

    @Test
    public void withoutWeChatTheTapSendsNothing() throws Exception {
        // Child 0 is 微信好友; without WeChat the tap only shows "not install", and the thumbnail is
        // never requested.
        shareFromPage().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not install", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sentRequests().isEmpty());
        assertTrue(!server.calls().toString().contains("thumb.png"));
    }

    @Test
    public void tencentWeiboAsksQqToSignInAndShowsItsCancel() throws Exception {
        shareFromPage().getChildAt(4).performClick(); // 腾讯微博: QQ sign-in first, which the stand-in cancels
        // The cancel arrives after the click returns, so the toast is polled for.
        waitFor(() -> "取消".equals(ShadowToast.getTextOfLatestToast()));
    }
}
