/*
 * Fetches one image on its own thread, keeping the downloaded file path in preferences under the
 * image URL so a later load of the same URL skips the download, then decodes it and reports to the
 * callback.
 */
package com.b5m.korea.pay;

import android.graphics.Bitmap;

import com.b5m.core.commons.ImageDownloader;
import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.utils.BitmapUtils;

public class ImageLoader extends Thread {

    private String imageUrl = "";

    private ImageLoaderCallback callback;

    public ImageLoader(String url, ImageLoaderCallback loader) {
        imageUrl = url;
        callback = loader;
    }

    @Override
    public void run() {
        try {
            // A stored path means this URL was downloaded before.
            String path = PrefsHelper.getStringOrDefault(imageUrl, null);
            if (path == null) {
                path = ImageDownloader.downloadPicture(imageUrl);
                PrefsHelper.putString(imageUrl, path);
            }
            if (callback != null) {
                // Decoded at 70 by 70 through BitmapUtils.
                callback.onLoaded(BitmapUtils.decodeBitmap(path, 70, 70));
            }
        } catch (Exception e) {
            // Any exception from lookup, download, storing or decoding ends in fail instead of
            // onLoaded.
            e.printStackTrace();
            callback.fail();
        }
    }

    public interface ImageLoaderCallback {
        void onLoaded(Bitmap bitmap);

        void fail();
    }

}
