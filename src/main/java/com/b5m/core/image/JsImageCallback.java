/*
 * Subscriber for one fetchBitmap call. On success it packs the request's image id, the encoded
 * bitmap and a fixed success code into JSON. It then hands the JSON to BackgroundExecutor, from
 * which JsResultRunnable and LoadUrlRunnable deliver it to the named JavaScript callback. On
 * failure it only logs, and the page gets no reply.
 */
package com.b5m.core.image;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.b5m.core.modem.ImageFromJS;
import com.b5m.core.utils.BitmapUtils;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the fetched bitmap and passes it as JSON to the WebView callback
 */

class JsImageCallback extends BaseBitmapDataSubscriber {

    final ImageLoader owner;
    final ImageFromJS imageFromJs;
    final WebView webView;
    final String callbackName;

    JsImageCallback(ImageLoader owner, ImageFromJS imageFromJs, WebView webView, String callbackName) {
        this.owner = owner;
        this.imageFromJs = imageFromJs;
        this.webView = webView;
        this.callbackName = callbackName;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        Log.i("loaderImageFromJS", "Bitmap  " + bitmap);
        JSONObject resultJSON = new JSONObject();
        // If any put throws, the error is printed and the partly filled object is still sent on.
        try {
            resultJSON.put("code", "00000");
            resultJSON.put("imgId", imageFromJs.imgId);
            resultJSON.put("response", BitmapUtils.encodeBitmap(bitmap));
            resultJSON.put("message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result is sent through the background executor instead of touching the WebView from
        // the pipeline thread.
        BackgroundExecutor.getInstance().execute(new JsResultRunnable(this, resultJSON));

    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        Log.i("loaderImageFromJS", "Bitmap  " + dataSource);
    }
}
