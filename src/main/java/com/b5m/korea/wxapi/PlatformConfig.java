/*
 * Holds the static platform credentials and the WeChat API base URL. getAppId and getWeiboAppKey
 * choose the debug or the release value according to useDebugConfig, while appSecret, baseUrl and
 * qqAppId are public fields that callers read directly.
 */
package com.b5m.korea.wxapi;

public class PlatformConfig {

    private static boolean useDebugConfig = false;
    private static String debugAppId = "";
    private static String appId = "YOUR_WECHAT_APP_ID";
    public static String appSecret = "YOUR_WECHAT_APP_SECRET";
    /**
     * Callers append paths straight after this value, so it must keep its trailing slash.
     */
    public static String baseUrl = "https://api.weixin.qq.com/sns/";
    public static String qqAppId = "YOUR_QQ_APP_ID";

    private static String weiboAppKey = "YOUR_WEIBO_APP_KEY";
    private static String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";

    
    private static String debugWeiboAppKey = "YOUR_DEBUG_WEIBO_APP_KEY";
    private static String debugWeiboAppSecret = "YOUR_DEBUG_WEIBO_APP_SECRET";

    public static String getAppId() {
        return useDebugConfig ? debugAppId : appId;
    }

    public static String getWeiboAppKey() {
        return useDebugConfig ? debugWeiboAppKey : weiboAppKey;
    }
}
