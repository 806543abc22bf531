/*
 * Downloads an APK to a given path and reports its state as messages to DownloadHandler. onCreate
 * prepares an ongoing notification builder with indeterminate progress and sends the start
 * message. onHandleIntent then fetches the url from startDownload's extras on the IntentService
 * worker thread. Progress, completion with the file path, and failure follow as further messages.
 * A file already on disk whose length equals the server's content length is reported as finished
 * without downloading it again.
 */
package com.b5m.korea.feature.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.b5m.korea.R;
import com.b5m.korea.utils.Logger;
import com.b5m.korea.utils.common.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkService extends IntentService {

    NotificationManagerCompat notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Every status message goes to this handler. The what codes are 100 for start, 200 for
     * progress, 300 for finished and 400 for failed.
     */
    private Handler mHandler = new DownloadHandler(this);

    public DownloadApkService() {
        super("DownloadApkService");
    }

    /**
     * Zero means no progress has been published yet; the first call only starts the clock.
     */
    long lastProgressTime = 0;

    /**
     * Sends at most one update per 500 ms. Because the first call starts the clock, the first
     * update comes only after more than 500 ms of downloading.
     */
    private void publishProgress(int contentLength, int downloaded) {
        if (lastProgressTime == 0) {
            lastProgressTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();

        if (now - lastProgressTime > 500) {
            // Long math keeps downloaded * 100 from overflowing int: 30,000,000 of 60,000,000
            // bytes gives 3,000,000,000L / 60,000,000 = 50. The percent goes in both arg1 and
            // arg2.
            int progress = (int) (downloaded * 100L / contentLength);
            Logger.info("download apk progress:" + progress);
            Message.obtain(mHandler, 200, progress, progress).sendToTarget();
            lastProgressTime = now;
        }

    }

    /**
     * Extras must carry url, path and filename strings. Each call queues one intent on the
     * service.
     */
    public static void startDownload(Context context, Bundle extras) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtras(extras);
        context.startService(intent);
    }

    private void notifyFinished(String path) {
        Logger.info("download apk finish");
        // obj carries the absolute path of the finished APK.
        Message.obtain(mHandler, 300, path).sendToTarget();

    }

    private void notifyFailed() {
        Logger.info("download apk failed");
        Message.obtain(mHandler, 400).sendToTarget();
    }

    public void notifyStarted() {
        Logger.info("download apk start");
        Message.obtain(mHandler, 100).sendToTarget();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // The builder starts with max 100, progress 0 and indeterminate set, and is marked as
        // ongoing.
        notificationBuilder = new NotificationCompat.Builder(getBaseContext());
        notificationBuilder
                .setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(getString(R.string.update_app))
                .setContentText(getString(R.string.update_prepare))
                .setTicker(getString(R.string.update_app))
                .setWhen(System.currentTimeMillis())
                .setProgress(100, 0, true)
                .setOngoing(true);

        // Sent once each time the service is created, before any intent is handled.
        notifyStarted();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String path = intent.getStringExtra("path");
        String filename = intent.getStringExtra("filename");

        Logger.info("Url=" + url + ", Path=" + path + ", Filename=" + filename);

        File file = new File(path, filename);
        InputStream in = null;
        byte[] data = new byte[IoUtils.DEFAULT_BUFFER_SIZE];
        FileOutputStream stream = null;
        BufferedOutputStream buffer = null;
        try {
            URL http = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) http.openConnection();
            connection.setConnectTimeout(3 * 1000);
            connection.setReadTimeout(3 * 1000);

            // Read before any file work so an existing copy can be compared against it.
            int contentLength = connection.getContentLength();

            if (file.getParentFile().exists()) {
                // A file of the same length counts as complete: it is reported finished and
                // nothing is downloaded. A shorter leftover file is overwritten below.
                if (file.exists() && file.length() == contentLength) {
                    notifyFinished(file.getAbsolutePath());
                    return;
                }
            } else {
                // The parent directory is created so FileOutputStream can make the file.
                file.getParentFile().mkdirs();
            }

            in = connection.getInputStream();
            stream = new FileOutputStream(file);
            buffer = new BufferedOutputStream(stream, IoUtils.DEFAULT_BUFFER_SIZE * 4);

            int count;
            int progress = 0;
            // progress counts the bytes written so far and goes with contentLength to
            // publishProgress after every chunk.
            while ((count = in.read(data)) > 0) {
                buffer.write(data, 0, count);
                progress += count;
                publishProgress(contentLength, progress);
            }
            // Flushed before reporting, so the file on disk is complete when its path is
            // announced.
            buffer.flush();
            notifyFinished(file.getAbsolutePath());

        } catch (Exception e) {
            // Any exception, including a timeout from the three-second limits, is logged and
            // reported as a failure with what 400.
            Logger.error("Error download file fail", e);
            notifyFailed();
        } finally {
            // The streams close whether the download finished, failed or returned early from the
            // length check.
            IoUtils.closeQuietly(buffer);
            IoUtils.closeQuietly(stream);
            IoUtils.closeQuietly(in);
        }
    }
}
