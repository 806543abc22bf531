/*
 * Bridges download events to the notification. Each percentage becomes a what=2 message for the
 * notifier's handler thread, a successful finish launches the installer, and a failure is ignored.
 */
package com.b5m.korea.property;

import android.os.Message;
import android.util.Log;

class NotificationDownloadCallback implements ApkUpdater.DownloadCallback {
    /**
     * notifier and filePath holder
     */
    final UpdateNotifier notifier;
    final String filePath;
    NotificationDownloadCallback(UpdateNotifier notifier, String filePath) {
        this.notifier = notifier;
        this.filePath = filePath;
    }

    @Override
    public void onProgress(int percent) {
        Log.e("tag", "percent = " + percent);
        Message message = notifier.mHandler.obtainMessage();
        // 2 is the only code NotifyHandler acts on.
        message.what = 2;
        message.arg1 = percent;
        message.sendToTarget();
    }

    @Override
    public void onFinished(boolean success, String info) {
        if (success) {
            ApkUpdater.getInstance().installApk(filePath);
        }
    }
}
