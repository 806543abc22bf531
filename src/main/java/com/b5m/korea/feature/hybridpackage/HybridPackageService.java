/*
 * Downloads one hybrid package archive per queued intent and hands it to HybridPackageManager.
 * Callers go through startDownload with url, packageName and checksum extras, and IntentService
 * runs onHandleIntent for each one in turn on a single worker thread. The archive is saved in a
 * subfolder of the manager's package directory named after the package, then passed with its
 * checksum to update. When the queue is drained and the service is destroyed, a local
 * UPDATE_FINISH broadcast tells listeners that every download has ended, whatever its outcome.
 */
package com.b5m.korea.feature.hybridpackage;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.b5m.korea.utils.Logger;
import com.b5m.korea.utils.common.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HybridPackageService extends IntentService {

    public HybridPackageService() {
        super("HybridPackageService");
    }

    /**
     * Extras must carry url, packageName and checksum strings. Each call queues one more intent,
     * so several packages download in sequence, not in parallel.
     */
    public static void startDownload(Context context, Bundle extras) {
        Intent intent = new Intent(context, HybridPackageService.class);
        intent.putExtras(extras);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("download hybrid packages service start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("download hybrid packages service finish");
        // Sent from onDestroy, so it fires once per run of the service, after every queued
        // download has been handled, whether it succeeded or failed.
        Intent intent = new Intent("korea.intent.action.UPDATE_FINISH");
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String packageName = intent.getStringExtra("packageName");
        String checksum = intent.getStringExtra("checksum");

        String folder = HybridPackageManager.getInstance().getPackageDir();
        // For example, a folder of /data/pkgs and a packageName of home give /data/pkgs/home, the
        // directory the archive is written into.
        String dir = TextUtils.concat(folder, File.separator, packageName).toString();

        Logger.info("Url:" + url + " Path:" + dir);

        // The local file keeps the name IoUtils derives from the url.
        String fileName =  IoUtils.getFileName(url);

        final File file = new File(dir, fileName);
        String filePath = file.getAbsolutePath();
        // The package directory is created first, or FileOutputStream below could not open the
        // file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream stream = null;
        BufferedOutputStream buffer = null;
        InputStream in = null;
        byte[] data = new byte[IoUtils.DEFAULT_BUFFER_SIZE];
        try {
            URL http = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) http.openConnection();
            // With three-second connect and read timeouts, a stalled server raises an exception
            // that lands in the catch block instead of holding up the queue.
            connection.setConnectTimeout(3 * 1000);
            connection.setReadTimeout(3 * 1000);

            in = connection.getInputStream();
            stream = new FileOutputStream(file);
            buffer = new BufferedOutputStream(stream, IoUtils.DEFAULT_BUFFER_SIZE * 4);

            int count;
            // Copies until read returns -1 at the end of the stream.
            while ((count = in.read(data)) > 0) {
                buffer.write(data, 0, count);
            }
            // Flushed before update so the manager sees the whole archive on disk, not a file with
            // bytes still in the buffer.
            buffer.flush();
            HybridPackageManager.getInstance().update(filePath, checksum);
            Logger.info("download install finish:" + filePath);
        } catch (Exception e) {
            // Any failure, including a malformed url, is only logged. update is skipped and the
            // next queued intent still runs.
            Logger.error("Error download file fail", e);
        } finally {
            // The buffer closes before the raw stream, and the input closes last. This runs on
            // both success and failure.
            IoUtils.closeQuietly(buffer);
            IoUtils.closeQuietly(stream);
            IoUtils.closeQuietly(in);
            // cleanupDir is applied to the package directory after every attempt, whether update
            // ran or not.
            IoUtils.cleanupDir(file.getParent());
        }
    }
}
