/*
 * Coordinates self-update through a lazily created singleton. It records the installed package's
 * version, asks the server for the latest one, downloads an APK on a background thread and hands
 * the file to the system installer. Results return through two callback fields that
 * VersionResponseHandler and ApkDownloadThread read directly. Set a callback before calling
 * checkUpdate or download, because each setter replaces the previous listener.
 */
package com.b5m.korea.property;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.b5m.core.commons.ClientInfo;
import com.b5m.core.activity.CoreApplication;
import com.b5m.korea.b.ApiHelper;
import com.android.volley.api.JsonRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk自更新类
 */

public class ApkUpdater {

    private static ApkUpdater instance = null;
    private Context context = null;
    private APKVersion currentVersion;
    DownloadCallback downloadCallback;
    UpdateCallback updateCallback;

    private ApkUpdater() {
        // The current version is loaded once here; call loadCurrentVersion again to refresh it.
        context = CoreApplication.getContext();
        loadCurrentVersion();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ApkUpdater getInstance() {
        if (null == instance) {
            instance = new ApkUpdater();
        }

        return instance;
    }

    public APKVersion getCurrentVersion() {
        return currentVersion;
    }

    /**
     * 设置下载回调
     */
    public ApkUpdater setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
        return this;
    }

    /**
     * 设置检查可用更新回调
     */
    public ApkUpdater setUpdateCallback(UpdateCallback callback) {
        updateCallback = callback;
        return this;
    }

    public interface DownloadCallback {
        public void onProgress(int percent);
        public void onFinished(boolean success, String info);
    }

    public interface UpdateCallback {
        public void onResult(boolean hasUpdate, APKVersion remoteVersion);
    }

    /**
     * 从本地启动安装APK
     */
    public ApkUpdater installApk(String filePath) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        // Android requires this flag when an activity is started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        return this;
    }

    /**
     * 下载apk
     */
    public ApkUpdater download(String urlStr, String targetLocalPath) {

        // Returns at once; completion and progress arrive through downloadCallback on the new
        // thread.
        ApkDownloadThread apkDownloadThread = new ApkDownloadThread(this, urlStr, targetLocalPath);
        apkDownloadThread.start();

        return this;
    }

    /**
     * 获取当前版本信息
     */
    public ApkUpdater loadCurrentVersion() {

        String pkgName;
        String verName;
        int verCode = -1;

        PackageInfo pkgInfo = ClientInfo.getInstance().getPackageInfo2(context);
        pkgName = pkgInfo.packageName;
        verName = pkgInfo.versionName;
        verCode = pkgInfo.versionCode;

        currentVersion = new APKVersion(pkgName, verName, verCode, "");

        return this;
    }

    /**
     * Written only by VersionResponseHandler, which only ever sets hasNewVersion to true.
     * remoteVersion keeps the last parsed value.
     */
    boolean hasNewVersion = false;
    APKVersion remoteVersion = null;

    /**
     * 检查是否有可用版本升级
     */
    public ApkUpdater checkUpdate() {

        // The request is asynchronous. VersionResponseHandler fills the two fields above from the
        // reply and then calls updateCallback.
        JsonRequest jsonRequest = new JsonRequest(new VersionResponseHandler(this));
        JSONObject jso = new JSONObject();
        try {
            jso.put("platform", "android");
            // The server receives the installed versionName, which the constructor has already
            // loaded.
            jso.put("ver", currentVersion.verName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonRequest.setUrl(ApiHelper.buildApiUrl("api/appversion")).setParams(jso).send();

        return this;
    }
}
