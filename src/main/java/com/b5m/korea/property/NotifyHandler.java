/*
 * Runs on UpdateNotifier's "update" handler thread. It redraws the download notification with each
 * received percentage, then removes it and shows a toast once the value reaches 100.
 */
package com.b5m.korea.property;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.b5m.korea.R;

class NotifyHandler extends Handler {
    /**
     * notifier holder
     */
    final UpdateNotifier notifier;
    NotifyHandler(UpdateNotifier notifier, Looper looper) {
        super(looper);
        this.notifier = notifier;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                handleProgressMessage(msg);
                break;

            default:
                break;
        }
    }

    private void handleProgressMessage(Message msg) {
        int percent = msg.arg1;
        notifier.mNotification.contentView.setProgressBar(R.id.notification_progressbar, 100,
                percent, false);
        notifier.mNotification.contentView.setTextViewText(R.id.notification_progress,
                percent + "%");
        // Reposting with the same id 18 updates the existing notification in place.
        notifier.notificationManager.notify(18, notifier.mNotification);
        // Completion is detected from the percentage alone, not from the download callback's
        // onFinished.
        if (percent >= 100) {
            notifier.notificationManager.cancel(18);
            Toast.makeText(notifier.context, "下载完毕", Toast.LENGTH_LONG).show();
        }
    }
}
