/*
 * Downloads a URL over HTTP on its own thread into filePath, copying 4 KB blocks. Progress and the
 * final result go to the owning ApkUpdater's download callback. That field is read at each report,
 * so a callback set later still receives the later reports.
 */
package com.b5m.korea.property;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.b5m.core.commons.FileUtils;

class ApkDownloadThread extends Thread {
    /**
     * owning updater, source url and target file path
     */
    final ApkUpdater updater;
    final String url;
    final String filePath;
    ApkDownloadThread(ApkUpdater apkUpdater, String url, String filePath) {
        this.updater = apkUpdater;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet request = new HttpGet(this.url);
            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
            // A float makes the percentage below a floating-point division. For example, 2048 of
            // 8192 bytes gives 25.
            float length = entity.getContentLength();
            InputStream is = entity.getContent();
            OutputStream os = null;
            // If the cache directory can't be ensured, nothing is written and neither callback
            // fires.
            if (FileUtils.ensureCacheDir("b5mApK")) {
                File file = new File(filePath);
                InputStream bis = new BufferedInputStream(is, 4096);
                os = new BufferedOutputStream(new FileOutputStream(file));
                byte bs[] = new byte[4096];
                int temp = 0;
                int curSize = 0;
                long start = System.currentTimeMillis();
                long curTime = start;
                // report progress at most every 500ms, and once when complete
                while ((temp = bis.read(bs, 0, 4096)) != -1) {
                    os.write(bs, 0, temp);
                    curSize += temp;
                    // curTime only advances in the else branch, and a report resets start to
                    // curTime. A report therefore fires once more than 500 ms have passed since
                    // the last one, or when the byte count equals the reported length.
                    if (curTime - start > 500 || curSize == length) {
                        if (null != updater.downloadCallback)
                            updater.downloadCallback.onProgress((int) (100L * curSize / length));
                        start = curTime;
                    } else {
                        curTime = System.currentTimeMillis();
                    }
                }
                os.flush();
                os.close();
                bis.close();

                // Success is reported only after the stream is flushed and closed, so the file is
                // complete when onFinished(true) arrives.
                if (updater.downloadCallback != null) {
                    updater.downloadCallback.onFinished(true, "");
                }
            }
        } catch (Exception e) {
            // Any failure in the request or the copy is reported as onFinished(false) with the
            // exception message.
            if (updater.downloadCallback != null) {
                updater.downloadCallback.onFinished(false, e.getMessage());
            }
        }
    }
}
