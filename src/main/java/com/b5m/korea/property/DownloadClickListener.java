/*
 * Handles the update dialog's button. It installs an already cached APK for the remote version
 * when the package manager can parse it, and otherwise downloads the APK into the cache directory
 * through UpdateNotifier.
 */
package com.b5m.korea.property;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

import com.b5m.core.commons.FileUtils;

class DownloadClickListener implements View.OnClickListener {
    /**
     * notifier and remoteVersion holder
     */
    final UpdateNotifier notifier;
    final APKVersion remoteVersion;

    DownloadClickListener(UpdateNotifier notifier, APKVersion remoteVersion) {
        this.notifier = notifier;
        this.remoteVersion = remoteVersion;
    }

    @Override
    public void onClick(View view) {
        String url = remoteVersion.url;
        String fileName = "bhp"  + remoteVersion.ver +  ".apk";
        // If File.getName() shortens the name, it contained a path separator, so the click is
        // ignored. For example, ver "2.1" gives "bhp2.1.apk", which passes.
        if (!fileName.equals(new File(fileName).getName())) {
            return;
        }
        File downloadedFile = new File(FileUtils.getCachePath("b5mApK"), fileName);
        if (downloadedFile.exists()
                && view.getContext().getPackageManager().getPackageArchiveInfo(downloadedFile.getPath(), 0) != null) {
            ApkUpdater.getInstance().installApk(downloadedFile.getPath());
        } else if (!TextUtils.isEmpty(url)) {
            downloadedFile.delete();
            notifier.startDownload(url, downloadedFile.getPath());
        }
    }
}
