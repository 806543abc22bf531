/*
 * Installs a process-wide default uncaught-exception handler that records each crash and then
 * passes it on to the handler that was installed before. init must run first: it stores the
 * context, snapshots package, process and system-property details into an ordered map, and
 * registers the singleton. On a crash, buildCrashJson copies that map into one JSON object and
 * adds the exception message and a Base64 stack trace. appendCrashLog then reads the JSON array
 * already in the log file, appends the object and rewrites the whole file.
 */
package com.qihoo.appstore.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Eager singleton; init compares the current default handler with this instance, so calling
     * init again never chains the handler to itself.
     */
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    /**
     * Filled by collectDeviceInfo; insertion order is kept, so keys appear in collection order in
     * both the JSON and the text form, and a repeated put replaces the value in place.
     */
    private LinkedHashMap<String, Object> deviceInfo = new LinkedHashMap<String, Object>();
    private Context mContext;
    /**
     * Default handler that was in place before registration; it receives every crash after
     * logging, or null if there was none.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Returns the array stored at path, or a new empty array when the file is missing, empty or
     * not a valid JSON array.
     */
    private JSONArray loadLogArray(String path) {
        JSONArray arry = null;
        File logFile = new File(path);
        if (logFile.exists()) {
            String oldLog = FileUtils.readFile(logFile);
            try {
                if (!TextUtils.isEmpty(oldLog)) {
                    arry = new JSONArray(oldLog);
                }
            } catch (Exception e) {
                // Unparseable content is deleted, so one corrupt file does not block later crash
                // entries; the caller rewrites the file anyway.
                FileUtils.deleteFile(logFile.getAbsolutePath());
            }
        }
        if (arry == null) {
            arry = new JSONArray();
        }
        return arry;
    }

    /**
     * rlog is a one-element out-parameter: rlog[0] receives "key:value" lines for each device
     * entry followed by a header line. A JSONException stops the copying, but the object built so
     * far is still returned.
     */
    private JSONObject buildCrashJson(Throwable ex, String[] rlog) {
        JSONObject redictMap = new JSONObject();
        StringBuilder logBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : deviceInfo.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                logBuilder.append(key).append(":").append(value).append("\n");
                // With org.json, putting a null value removes the key, so a null process name or
                // property is absent from the JSON but appears as "null" in the text.
                redictMap.put(key, value);
            }

            redictMap.put("exception_message", ex.getLocalizedMessage());
            // Base64 exists only from API 8 (FROYO), so on older devices the encoded stack trace
            // key is left out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // NO_WRAP keeps the encoded trace on one line; the bytes come from the platform
                // default charset.
                redictMap.put("_exception_detail", new String(Base64.encode(Log.getStackTraceString(ex).getBytes(), Base64.NO_WRAP)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logBuilder.append("----------------------------Exception StackTrace:\n");
        rlog[0] = logBuilder.toString();
        return redictMap;
    }

    /**
     * Read-modify-write of the whole file: append is false, so each crash rewrites the array with
     * one more element.
     */
    private void appendCrashLog(String logPath, JSONObject redictMap) {
        if (redictMap != null) {
            JSONArray logArray = loadLogArray(logPath);
            logArray.put(redictMap);
            FileUtils.writeFile(new File(logPath), logArray.toString().getBytes(), false);
        }
    }

    /**
     * Matches the running-process entry whose pid equals this process's pid; returns null when no
     * entry matches.
     */
    private String getProcessName() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.pid == android.os.Process.myPid()) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }


    /**
     * For example, folder "/data/data/x/UpdateLib/CrashLog" gives
     * "/data/data/x/UpdateLib/CrashLog/MyCrashLog.newlog".
     */
    private String getCrashLogPath(String crashFolder) {
        return new File(crashFolder, "MyCrashLog.newlog").getAbsolutePath();
    }


    /**
     * Calls the hidden static SystemProperties.get(key, default) through reflection; the default
     * comes back for unset properties, and an invocation failure caught by ReflectionHelper gives
     * null.
     */
    private Object getSystemProperty(String key, String defaultValue) {
        Method method = ReflectionHelper.findMethod("android.os.SystemProperties", "get", String.class, String.class);
        return ReflectionHelper.invoke(null, method, key, defaultValue);
    }


    private String getIMEI(Context context) {
        return DeviceUtils.getIMEI(context);
    }

    /**
     * Needs mContext set. If the package lookup fails, placeholder values (-1, "null", "Unkown")
     * keep the three keys present, with different value types.
     */
    private void collectDeviceInfo() {
        String hostPackgae = mContext.getPackageName();
        deviceInfo.put("AppPkgName", hostPackgae);
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(hostPackgae, 0);
            deviceInfo.put("VersionCode", packageInfo.versionCode);
            deviceInfo.put("VersionName", packageInfo.versionName);
            // True when the manifest marks the app debuggable.
            deviceInfo.put("Debug", ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
        } catch (Exception e) {
            deviceInfo.put("VersionCode", -1);
            deviceInfo.put("VersionName", "null");
            deviceInfo.put("Debug", "Unkown");
        }
        deviceInfo.put("ProcessName", getProcessName());

        try {
            // Any failure reading the identifier is ignored, and key "m" is then left out.
            deviceInfo.put("m", getIMEI(mContext));
        } catch (Exception e) {

        }

        // 这些信息只是把API文档规定的东西都一起罗列了出来。

        deviceInfo.put("ro.product.board",
                getSystemProperty("ro.product.board", "unknown"));
        // Each key is the property name itself, with "unknown" as the fallback, so the JSON field
        // names match the system property names.
        deviceInfo.put("ro.bootloader",
                getSystemProperty("ro.bootloader", "unknown"));
        deviceInfo.put("ro.product.brand",
                getSystemProperty("ro.product.brand", "unknown"));
        deviceInfo.put("ro.product.cpu.abi",
                getSystemProperty("ro.product.cpu.abi", "unknown"));
        deviceInfo.put("ro.product.cpu.abi2",
                getSystemProperty("ro.product.cpu.abi2", "unknown"));
        deviceInfo.put("ro.product.device",
                getSystemProperty("ro.product.device", "unknown"));
        deviceInfo.put("ro.build.display.id",
                getSystemProperty("ro.build.display.id", "unknown"));
        deviceInfo.put("ro.build.fingerprint",
                getSystemProperty("ro.build.fingerprint", "unknown"));
        deviceInfo.put("ro.hardware",
                getSystemProperty("ro.hardware", "unknown"));
        deviceInfo.put("ro.build.host",
                getSystemProperty("ro.build.host", "unknown"));
        deviceInfo.put("ro.build.id",
                getSystemProperty("ro.build.id", "unknown"));
        deviceInfo.put("ro.product.manufacturer",
                getSystemProperty("ro.product.manufacturer", "unknown"));
        deviceInfo.put("ro.product.model",
                getSystemProperty("ro.product.model", "unknown"));
        deviceInfo.put("ro.product.name",
                getSystemProperty("ro.product.name", "unknown"));
        deviceInfo.put("gsm.version.baseband",
                getSystemProperty("gsm.version.baseband", "unknown"));
        deviceInfo.put("ro.build.tags",
                getSystemProperty("ro.build.tags", "unknown"));
        deviceInfo.put("ro.build.type",
                getSystemProperty("ro.build.type", "unknown"));
        deviceInfo.put("ro.build.user",
                getSystemProperty("ro.build.user", "unknown"));

        deviceInfo.put("ro.build.version.codename",
                getSystemProperty("ro.build.version.codename", "unknown"));
        deviceInfo.put("ro.build.version.incremental",
                getSystemProperty("ro.build.version.incremental", "unknown"));
        deviceInfo.put("ro.build.version.release",
                getSystemProperty("ro.build.version.release", "unknown"));

        deviceInfo.put("ro.build.version.sdk",
                getSystemProperty("ro.build.version.sdk", "unknown"));
    }


    /**
     * A null context is ignored. The handler is registered and details are collected only while
     * the default handler is not already this instance; later calls only replace mContext.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        // Updated even when already registered, so the crash path uses the most recent context.
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check previousHandler could point to this instance, and uncaughtException
        // would call itself endlessly.
        if (current != this) {
            previousHandler = current;
            // Details are gathered at init, so the crash path only reads the map.
            collectDeviceInfo();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any Throwable during logging is swallowed, so a logging failure never keeps the crash
        // from reaching previousHandler in finally.
        try {
            String[] locBuilder = new String[1];
            JSONObject redictMap = buildCrashJson(ex, locBuilder);
            // A single folder: the parent of the files directory plus "/UpdateLib/CrashLog", e.g.
            // "/data/data/x/files" gives "/data/data/x/UpdateLib/CrashLog".
            String[] folders = {mContext.getFilesDir().getParent() + "/UpdateLib/CrashLog"};
            for (String folder : folders) {
                String logPath = getCrashLogPath(folder);
                if (redictMap != null) {
                    appendCrashLog(logPath, redictMap);
                }
            }
        } catch (Throwable t) {

        } finally {
            // When no handler was installed before init, the crash is only logged here.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }
}
