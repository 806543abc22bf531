package com.b5m.core.webui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.utils.JsUtils;
import com.b5m.core.webcore.CustomWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** A web page in the core's single-container activity. */
    public static class PageActivity extends BaseActivity {
        @Override
        protected BaseFragment createFragment() {
            return new BaseWebFragment();
        }

        public WebPageManager manager() {
            return fragmentHelper;
        }

        public CustomWebView webView() {
            return fragmentHelper.getWebView();
        }
    }

    /** A handler as the app registers them: answers with the page's "name" argument. */
    public static class EchoApi extends JsBridge {
        public void echo(Bundle b) throws Exception {
            JSONObject result = new JSONObject().put("name", optString(b, "name"));
            uiManager.loadUrl(JsUtils.buildCallback(optString(b, "callbackId"), result));
        }
    }

    @Test
    public void promptEventReachesHandlerAndCallbackIsLoadedIntoThePage() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8080/page.html");
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomWebView webView = activity.webView();
        assertEquals("http://127.0.0.1:8080/page.html", shadowOf(webView).getLastLoadedUrl());

        JsBridge.getInstance().putJSApi("echo", EchoApi.class.getName());
        // the page runs prompt("event", uri); args is URL-encoded JSON {"name":"kim"}
        webView.getChromeClient().onJsPrompt(webView, webView.getUrl(), "event",
                "js://echo?callbackId=cb7&args=%7B%22name%22%3A%22kim%22%7D", null);

        assertEquals("javascript:window.B5MApp.callback(\"cb7\",{\"name\":\"kim\"});",
                shadowOf(webView).getLastLoadedUrl());
    }
}
