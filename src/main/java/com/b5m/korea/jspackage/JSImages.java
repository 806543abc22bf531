/*
 * Starts downloads of images listed by the page. The "images" string is parsed by fastjson into
 * ImageFromJS items. Each item goes to ImageLoader together with the WebView and the one
 * callbackId shared by every image in the call.
 */
package com.b5m.korea.jspackage;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.modem.ImageFromJS;
import com.b5m.core.webui.JsBridge;
import com.b5m.core.webcore.CustomWebView;

import java.util.List;

public class JSImages extends JsBridge {

    public void startDownloadImage(final Bundle b) {
        final String callbackId = optString(b, "callbackId");

        List<ImageFromJS> ar = JSON.parseArray(optString(b, "images"), ImageFromJS.class);
        CustomWebView view = uiManager.getWebView();
        for (ImageFromJS item : ar) {
            ImageLoader.getInstance().loadImageForJs(view, callbackId, item);
        }
        Log.i("JSImages", "startDownloadImage  " + b);
    }
}
