/*
 * Holds one shared set of client and device details and turns them into request metadata. init
 * must run first: it loads app.properties from assets, reads telephony, package, build and
 * last-known network location data, and fills the public fields, the default host, the channel
 * code and the stored user agent. buildHeaders, buildBaseParams, getQueryString and
 * addCommonFields then copy those fields into HTTP headers, sorted query parameters or a JSON
 * body. Login state, user id, cookie id and user agent are kept both in fields and in PrefsHelper.
 * saveCookie and syncCookies refresh them from WebView cookies, and getters fall back to the
 * stored values when a field is empty.
 */
package com.b5m.core.commons;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.b5m.core.activity.CoreApplication;
import com.b5m.core.utils.rsa.Base64Codec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    private static ClientInfo instance = null;

    /**
     * Creates the single instance on the first call. Its fields keep their declared defaults
     * (empty strings and random coordinates) until init fills them.
     */
    public static ClientInfo getInstance() {
        if (instance == null) {
            instance = new ClientInfo();
        }
        return instance;
    }

    // uuid
    public String uuid = "";
    // 手机号
    public String phoneNumber = "";
    // android系统版本
    public String osVersion = "";
    // 设备型号
    public String deviceModel = "";
    // App版本
    public String appVersion = "";
    // 渠道
    public String channel = "";
    // deviceid
    public String deviceId = "";
    // 纬度，未取得位置时为随机值
    public String latitude = String.valueOf(Math.acos(Math.random() * 2.0 - 1.0));
    // 经度，未取得位置时为随机值
    public String longitude = String.valueOf(Math.random() * 3.141592653589793 * 2.0);
    // appSource
    public String appSource = "";

    /**
     * Sent as appkey by addCommonFields and returned by getAppId; buildHeaders puts a separate
     * literal under the same name instead.
     */
    public String appKey = "YOUR_APP_KEY";

    // IMEI
    private String imei = "";

    /**
     * Fallback for getHost, set by init from the app.properties host entry or a built-in address;
     * it is empty before init.
     */
    private String defaultHost = "";

    private String userId = "";

    /**
     * Cached login flag text. Only the exact value true counts in isLoggedIn, and a null or empty
     * value is reloaded from preferences.
     */
    private String login;

    /**
     * Created once per process by getSessionId and never persisted, so each app start gets a new
     * one.
     */
    private String sessionId;

    /**
     * Custom user agent stored under the UA preference key; while it is empty, getUserAgent builds
     * one from the version fields.
     */
    private String userAgent;

    /**
     * Filled from the cookieId cookie by saveCookie and sent as a header by buildHeaders.
     */
    private String cookieId = "";

    private String avatar;

    private String nickname;

    private ClientInfo() {
    }

    /**
     * getLine1Number can return null or empty when the SIM does not expose the number; init stores
     * the result as is.
     */
    private String readPhoneNumber(Context context) {
        // 获取本机的电话号码
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tel = tm.getLine1Number();
        return tel;
    }

    private String generateUuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with an empty string turns a null device id or serial into the text null,
        // so hashCode never sees null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // The most significant half comes from the Android ID hash. The least significant half
        // puts the device id hash in the upper 32 bits and combines it with the serial hash. The
        // same inputs give the same UUID string.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uuid = deviceUuid.toString();
        return uuid;
    }

    private String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns null when the Wi-Fi service or its connection info is unavailable, which
        // getDeviceID treats as empty.
        WifiInfo info = (wifi == null) ? null
                : wifi.getConnectionInfo();
        String macAddress = (info != null) ? info.getMacAddress() : null;
        return macAddress;
    }

    /**
     * PrefsHelper.putString skips empty values, so setting an empty or null login changes only the
     * field and leaves the stored value in place.
     */
    public void setLogin(String login) {
        this.login = login;

        PrefsHelper.putString("login", login);
    }

    /**
     * As with setLogin, an empty id updates only the field. The stored userId keeps its earlier
     * value, and getUserId will read that value back.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        PrefsHelper.putString("userId", userId);

    }

    /**
     * Returns null when the package manager cannot find this app's own package; init then uses an
     * empty app version.
     */
    public PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 将参数转化成a=1&b=2形式，并根据key排序
     *
     * @param params
     * @return
     */
    public String joinParams(TreeMap<String, Object> params) {
        // TreeMap iterates keys in ascending order, so {b=2, a=1} becomes a=1&b=2. Values are
        // joined by plain concatenation, so null shows as null and nothing is URL-encoded. An
        // empty map gives an empty string.
        String param = "";
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            param += key + "=" + params.get(key);
            if (keys.hasNext()) {
                param += "&";
            }
        }
        return param;
    }

    public HashMap<String, String> buildHeaders(Context context) {
        // Builds a new map on each call. The t header holds the current time in milliseconds, so
        // two calls differ, and + "" turns a null user agent or device id into the text null.
        HashMap<String, String> tmpParams = new HashMap<String, String>();
        tmpParams.put("Accept-Language", "zh-Hans;q=1");
        tmpParams.put("Content-Type", "application/json; charset=UTF-8");
        tmpParams.put("Age", "18");
        tmpParams.put("User-Agent", getUserAgent() + "");
        tmpParams.put("appsource", this.appSource);
        tmpParams.put("appChannel", this.channel);
        tmpParams.put("appDevice", "Android");
        tmpParams.put("appImei", getDeviceID(context) + "");
        tmpParams.put("appOs", this.osVersion);
        // Read from preferences each time rather than from the userId field, so it reflects only
        // persisted ids.
        tmpParams.put("appUserId", PrefsHelper.getString2("userId") + "");
        tmpParams.put("appVersion", this.appVersion);
        tmpParams.put("appkey", "YOUR_HEADER_APP_KEY");
        tmpParams.put("dev", "Android");
        // did repeats the value sent as appImei; getDeviceID may fall back to the MAC address or a
        // generated UUID.
        tmpParams.put("did", getDeviceID(context) + "");
        tmpParams.put("t", System.currentTimeMillis() + "");
        tmpParams.put("channelCode", this.channelCode + "");
        tmpParams.put("cookieId", this.cookieId);

        return tmpParams;
    }

    public TreeMap<String, Object> buildBaseParams() {
        // 封装API使用的公共参数
        TreeMap<String, Object> tmpParams = new TreeMap<String, Object>();
        // A TreeMap keeps the keys sorted, which gives getQueryString a stable parameter order.
        tmpParams.put("v", this.appVersion);
        // getInstance returns this same object, since the constructor is private and only
        // getInstance creates one.
        tmpParams.put("c", ClientInfo.getInstance().channel);
        tmpParams.put("n", "Android");
        tmpParams.put("os", this.osVersion);
        tmpParams.put("d", Build.MANUFACTURER + Build.MODEL);
        tmpParams.put("did", this.deviceId);
        tmpParams.put("appSource", this.appSource);
        tmpParams.put("channelCode", this.channelCode);
        return tmpParams;
    }


    /**
     * Adds the fields to the caller's object and returns that same object. On a JSONException,
     * fields put before the failure stay and the rest are skipped.
     */
    public JSONObject addCommonFields(JSONObject obj) {
        try {
            // 封装API使用的公共参数
            obj.put("age", 22);
            obj.put("appOs", this.osVersion);
            obj.put("appDevice", this.deviceModel);
            obj.put("appChannel", this.channel);
            obj.put("dev", this.deviceModel);
            obj.put("appUserId", PrefsHelper.getString2("userId"));
            // Here appImei carries the generated uuid, while buildHeaders sends getDeviceID under
            // the same name.
            obj.put("appImei", this.uuid);
            obj.put("mob", this.phoneNumber);
            obj.put("t", System.currentTimeMillis());
            obj.put("did", this.deviceId);
            obj.put("appVersion", this.appVersion);
            obj.put("appkey", this.appKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 解析一条key=value形式的cookie，解码后存储到本地
     *
     * @param cookie
     */
    public void saveCookie(String cookie) {
        // Limit 2 splits only at the first equals sign, so a=b=c gives key a and value b=c.
        // Entries with no equals sign are ignored.
        String[] params = cookie.split("=", 2);
        try {
            String value;
            if (params.length == 2) {
                value = UrlUtils.toUtf8(params[1]);
                // Trimmed because pieces split on semicolons keep the leading space, as in "
                // token=abc".
                String key = params[0].trim();
                if (key.equals("login")) {
                    this.login = value;

                } else if (key.equals("token")) {
                    this.userId = value;
                    // The token cookie becomes the user id and is persisted under userId, the key
                    // that getUserId and buildHeaders read.
                    key = "userId";
                } else if (key.equals("cookieId")) {
                    this.cookieId = value;
                } else if (key.equals("avatar")) {
                    this.avatar = value;
                } else if (key.equals("nickname")) {
                    this.nickname = value;
                }
                // Every parsed cookie is persisted under its own key, including keys not matched
                // above; PrefsHelper.putString skips empty values.
                PrefsHelper.putString(key, value);
                Log.i("setCookie", key + "==========");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回拼接好的公共参数
     *
     * @return
     */
    public String getQueryString() {
        // Same join as joinParams over buildBaseParams, giving
        // appSource=...&c=...&channelCode=0&d=...&did=...&n=Android&os=...&v=... (c sorts before
        // channelCode because it is a prefix).
        String query = "";
        // 封装API使用的公共参数
        TreeMap<String, Object> tmpParams = buildBaseParams();
        Iterator<String> it = tmpParams.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            query += key + "=" + tmpParams.get(key);
            if (it.hasNext()) {
                query += "&";
            }
        }
        return query;
    }

    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            // Base64 of the random UUID's text in the platform default charset, kept only in the
            // field.
            sessionId = Base64Codec.encodeToString(UUID.randomUUID().toString().getBytes());
        }
        return sessionId;
    }

    public String getUserId() {
        // Falls back to the persisted userId and returns an empty string when nothing was stored.
        if (TextUtils.isEmpty(userId)) {
            userId = PrefsHelper.getString2("userId");
        }
        return userId;
    }

    /**
     * Set in init from app.properties, using the channel name as the key; it stays 0 until init
     * runs.
     */
    private int channelCode = 0;

    public int getChannelCode() {
        return channelCode;
    }

    public String getCookieId() {
        return cookieId;
    }


    /**
     * 返回是否为WAP站点的VIP用户
     *
     * @return 1:VIP用户, 0:非VIP用户
     */
    public int isVip() {
        // Reads a boolean preference that defaults to false, then maps true to 1 and anything else
        // to 0.
        String str = PrefsHelper.getBooleanOrFalse("isVip") + "";
        if ("true".equals(str)) {
            return 1;
        }
        return 0;
    }

    public String getImei() {
        return imei;
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            // For example, version 1.2 on release 10 gives bang5maiWap/1.2 (Android; Android10;
            // Scale/3.00) appSource=b5m, since osVersion already starts with Android.
            return String.format("bang5maiWap/%s (Android; %s; Scale/3.00) appSource=%s",
                    appVersion
                    , osVersion
                    , appSource
            );
        } else {
            return userAgent;
        }
    }

    public String getHost() {
        // Asks a content provider for rows with type 1 and takes the host column of the first row.
        // If there is no cursor or no row, the host from app.properties is used.
        Uri uri = Uri.parse("content://com.b5m.host.provide/b5m_hosts");
        Cursor cursor = CoreApplication.getInstance().getContentResolver().query(uri, null, "type=?", new String[]{"1"}, null);
        String host;
        if (cursor != null && cursor.moveToNext()) {
            host = cursor.getString(cursor.getColumnIndex("host"));
            cursor.close();
        } else {
            host = defaultHost;
        }
        return host;
    }

    public boolean isLoggedIn() {
        if (TextUtils.isEmpty(login)) {
            login = PrefsHelper.getString2("login");
        }
        if ("true".equals(login)) {
            return true;
        }
        return false;
    }

    public boolean isUserAgentCurrent() {
        // True when a stored user agent contains the current version string. If appVersion is
        // empty, any non-empty user agent matches.
        if (!TextUtils.isEmpty(userAgent) && userAgent.contains(appVersion)) {

            return true;
        }
        return false;
    }

    /**
     * 从WebView读取cookie并保存到本地
     *
     * @param host 抓取cookie主机地址
     */
    public void syncCookies(String host) {
        // Syncs first, then passes each semicolon-separated cookie for the host through
        // saveCookie; an empty host or cookie string does nothing.
        CookieSyncManager.getInstance().sync();
        if (!TextUtils.isEmpty(host)) {
            CookieManager instance = CookieManager.getInstance();
            String cookie = instance.getCookie(host);
            if (!TextUtils.isEmpty(cookie)) {
                Log.i("setCookie", "==========" + host);
                String[] cookies = cookie.split(";");
                for (int i = 0; i < cookies.length; i++) {
                    saveCookie(cookies[i]);
                }
            }
        }
    }

    public void init(Context context) {
        Properties prop = new Properties();
        try {
            // Loaded first because channelCode, defaultHost and appSource below read it. If the
            // file is missing, the properties stay empty and the built-in defaults apply.
            prop.load(CoreApplication.getInstance().getAssets().open("app.properties"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        uuid = generateUuid(context);
        phoneNumber = readPhoneNumber(context);

        // Release 10 gives Android10, the form used in the headers and the user agent.
        osVersion = "Android" + android.os.Build.VERSION.RELEASE;
        deviceModel = Build.MANUFACTURER
                + android.os.Build.MODEL;
        PackageInfo info = getPackageInfo2(context);
        if (info != null) {
            appVersion = info.versionName;
        } else {
            appVersion = "";
        }
        channel = ManifestUtils.getUmengChannel();
        // Needs channel from the line above, because it is the property key.
        channelCode = ManifestUtils.getIntProperty(prop, channel);
        defaultHost = prop.containsKey("host") ? prop.getProperty("host") : "http://m.shop.example";
        String appSource = prop.containsKey("appSource") ? prop.getProperty("appSource") : "b5m";
        this.appSource = appSource;
        deviceId = getDeviceID(context);
        imei = deviceId;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Can return null when no network location is cached, and the random defaults then remain.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            this.latitude = String.valueOf(location.getLatitude());
            this.longitude = String.valueOf(location.getLongitude());

        }
        // Loads the user agent saved by setUserAgent; an empty result makes getUserAgent build
        // one.
        this.userAgent = PrefsHelper.getString2("UA");
    }

    public String getDeviceID(Context context) {
        // Falls back in order: telephony device id, then the Wi-Fi MAC address, then the
        // hash-based UUID from generateUuid.
        String result = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (TextUtils.isEmpty(result)) {

            if (TextUtils.isEmpty(getMacAddress(context))) {
                result = generateUuid(context);
            } else {
                result = getMacAddress(context);

            }
        }
        return result;
    }


    public String getLocalIpAddress() {
        return NetReceiver.getLocalIpAddress();
    }

    public String getAppId() {
        return appKey;
    }

    /**
     * The "data" field of the statistics log: the JSON text, Base64-encoded.
     */
    public String encodeData(JSONObject data) {
        // Uses the platform default charset for the JSON text.
        return Base64Codec.encodeToString(data.toString().getBytes());
    }

    public void setUserAgent(String userAgent) {
        // Empty input is ignored and the previous user agent is kept. Non-empty values are
        // persisted under UA for init to reload.
        if (!TextUtils.isEmpty(userAgent)) {
            this.userAgent = userAgent;
            PrefsHelper.putString("UA", this.userAgent);
        }
    }

    /**
     * 从WebView的cookie中读取指定名称的值，找不到时返回null
     *
     * @param host 抓取cookie主机地址
     */
    public String getCookie2(String host, String cookieName) {
        // Parses like saveCookie but only reads. It returns the decoded value of the first cookie
        // whose trimmed name equals cookieName, and null when the host is empty, there are no
        // cookies or none match.
        CookieSyncManager.getInstance().sync();
        if (!TextUtils.isEmpty(host)) {
            CookieManager instance = CookieManager.getInstance();
            String cookie = instance.getCookie(host);
            if (!TextUtils.isEmpty(cookie)) {
                // DebugLog.log discards its arguments, so these calls print nothing.
                DebugLog.log("setCookie", cookie + "==========" + host);
                String[] cookies = cookie.split(";");
                for (int i = 0; i < cookies.length; i++) {
                    String[] params = cookies[i].split("=", 2);
                    String value;
                    if (params.length == 2) {
                        try {
                            value = UrlUtils.toUtf8(params[1]);
                            String key = params[0].trim();
                            DebugLog.log("setCookie", key + "==========" + value);
                            if (cookieName.equals(key)) {
                                return value;
                            }
                        } catch (Exception e) {
                            // A value that fails to decode is skipped and the search goes on with
                            // the next cookie.
                            e.printStackTrace();

                        }
                    }
                }
            }
        }
        return null;
    }
}
