/*
 * Drives the user-facing side of updating from an Activity. checkForUpdate delegates to
 * ApkUpdater, and showUpdateDialog lists the release notes with DownloadClickListener on its
 * button. startDownload builds a progress notification before the download starts. The handler,
 * manager and notification fields are shared with NotifyHandler and NotificationDownloadCallback
 * and exist only after initNotification. The context is cast to Activity, so it must be one.
 */
package com.b5m.korea.property;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.b5m.korea.R;
import com.b5m.korea.dialog.UpdateDialog;

public class UpdateNotifier {
    NotificationManager notificationManager;
    Notification mNotification;


    Context context;
    Handler mHandler;
    private UpdateDialog updateDialog;

    public UpdateNotifier(Context context) {
        this.context = context;
    }

    private void initNotification() {
        // Each startDownload creates a new handler thread, and mHandler then points to the newest
        // one.
        HandlerThread handlerThread = new HandlerThread("update");
        handlerThread.start();
        mHandler = new NotifyHandler(this, handlerThread.getLooper());

        // 获取状态通知栏管理
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建通知
        mNotification = new Notification();

        // 定义下载通知的图标
        mNotification.icon = R.drawable.download_app_press;

        // 定义下载通知的消息
        mNotification.tickerText = "开始下载 bhp.apk";
        mNotification.contentView = new RemoteViews(
                context.getPackageName(),
                R.layout.download_notification);

        // 通知栏标题
        mNotification.contentView.setTextViewText(R.id.notification_title,
                "下载中......");

        // 设置通知的参数
        mNotification.contentView.setProgressBar(R.id.notification_progressbar, 100,
                0, false);
        // 下载进度
        mNotification.contentView.setTextViewText(R.id.notification_progress,
                "0%");

        // 点击通知-->跳转到当前Activity的intent

        mNotification.contentIntent = PendingIntent.getActivity(context, 0,
                ((Activity) context).getIntent(), 0);
    }

    final void startDownload(String url, String filePath) {

        // Must run before the download starts, because the callback posts to mHandler and
        // NotifyHandler reads the notification fields.
        initNotification();

        ApkUpdater
                .getInstance()
                .setDownloadCallback(new NotificationDownloadCallback(this, filePath))
                .download(url, filePath);
    }


    public void showUpdateDialog(APKVersion remoteVersion) {

        String content = remoteVersion.desc;
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(content)) {
            // For example, desc "fix;speed" yields "更新内容:\nfix\nspeed". The heading precedes only
            // the first item, and an empty desc leaves the content blank.
            String[] str = content.split(";");
            int i = 1;
            for (String s : str) {
                if (i == 1)
                    sb.append("更新内容:");
                sb.append("\n").append(s);
                i++;
            }
        }


        // The dialog is built once, so later calls reuse the first call's title, content and
        // remote version.
        if (null == updateDialog) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "最新版本：v" + remoteVersion.ver);
            bundle.putString("content", sb.toString());
            updateDialog = new UpdateDialog();
            updateDialog.setBundle(bundle);
            updateDialog.setOnClickListener(new DownloadClickListener(this, remoteVersion));
        }
        // Showing is skipped while the fragment is attached, so the same dialog is never added
        // twice.
        if (!updateDialog.isAdded())
            updateDialog.show(((Activity) context).getFragmentManager(), "tag");
    }

    public void checkForUpdate(ApkUpdater.UpdateCallback callback) {
        ApkUpdater
                .getInstance()
                .setUpdateCallback(callback)
                .checkUpdate();
    }

    public APKVersion getLocalVersion() {
        return ApkUpdater.getInstance().getCurrentVersion();
    }
}
