/*
 * Registers, in one static call, which native handler class serves each JavaScript API name that
 * web pages can invoke through the JS bridge; the bridge is given each handler's class name rather
 * than an instance. Names map many-to-one: JSCommon collects general page utilities such as
 * reload, loading indicators, version checks, statistics, dialogs and page data, JSAction handles
 * opening, closing and moving between pages, JSLogin the login-state calls, and JSNavigator the
 * navigation-bar calls.
 */
package com.b5m.korea.utils;

import com.b5m.core.webui.JsBridge;
import com.b5m.korea.jspackage.JSAction;
import com.b5m.korea.jspackage.JSBaiduPay;
import com.b5m.korea.jspackage.JSCommon;
import com.b5m.korea.jspackage.JSCookie;
import com.b5m.korea.jspackage.JSImages;
import com.b5m.korea.jspackage.JSLogin;
import com.b5m.korea.jspackage.JSNavigator;
import com.b5m.korea.jspackage.JSQQ;
import com.b5m.korea.jspackage.JSRequest;
import com.b5m.korea.jspackage.JSWeixin;
import com.b5m.korea.jspackage.JSZfbPay;

public class AppInitializer {
    public static void initialize(){
        // zfbPay and baiduPay each have a class of their own, while weixinpay is served by
        // JSWeixin, the same class as weixinshare and weixinLogin.
        JsBridge.getInstance().putJSApi("zfbPay", JSZfbPay.class.getName());
        JsBridge.getInstance().putJSApi("baiduPay", JSBaiduPay.class.getName());
        JsBridge.getInstance().putJSApi("navigator", JSNavigator.class.getName());
        JsBridge.getInstance().putJSApi("weixinshare", JSWeixin.class.getName());
        JsBridge.getInstance().putJSApi("weixinpay", JSWeixin.class.getName());
        JsBridge.getInstance().putJSApi("rightButton", JSNavigator.class.getName());
        JsBridge.getInstance().putJSApi("showSearchBar", JSNavigator.class.getName());
        JsBridge.getInstance().putJSApi("reload", JSCommon.class.getName());
        // loginNative, exitLogin, loginSuccess and checkIsLogined all map to JSLogin.
        JsBridge.getInstance().putJSApi("loginNative", JSLogin.class.getName());
        JsBridge.getInstance().putJSApi("exitLogin", JSLogin.class.getName());
        JsBridge.getInstance().putJSApi("shareAll", JSCommon.class.getName());
        // Cookie reads and writes from pages both go to JSCookie.
        JsBridge.getInstance().putJSApi("setCookieValue", JSCookie.class.getName());
        JsBridge.getInstance().putJSApi("getCookieValue", JSCookie.class.getName());
        // ajax is the only name served by JSRequest.
        JsBridge.getInstance().putJSApi("ajax", JSRequest.class.getName());
        JsBridge.getInstance().putJSApi("actionOpen", JSAction.class.getName());
        JsBridge.getInstance().putJSApi("actionClose", JSAction.class.getName());
        JsBridge.getInstance().putJSApi("actionGetQuery", JSAction.class.getName());
        // startDownloadImage is the only name served by JSImages.
        JsBridge.getInstance().putJSApi("startDownloadImage", JSImages.class.getName());
        JsBridge.getInstance().putJSApi("scrollToTop",JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("showActivityIndicator", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("hideActivityIndicator", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("showLoading", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("hideLoading", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("getCurrentVersion", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("checkNewVersion", JSCommon.class.getName());
        // The three statistics names share JSCommon with most of the other general-purpose names.
        JsBridge.getInstance().putJSApi("statisticEvent", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("statisticEventBegin", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("statisticEventEnd", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("actionClose", JSAction.class.getName());
        JsBridge.getInstance().putJSApi("weixinLogin", JSWeixin.class.getName());
        // qqLogin is served by JSQQ, while weixinLogin goes to JSWeixin rather than JSLogin.
        JsBridge.getInstance().putJSApi("qqLogin", JSQQ.class.getName());
        JsBridge.getInstance().putJSApi("loginSuccess", JSLogin.class.getName());
        JsBridge.getInstance().putJSApi("setting", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("actionOpenBrowser", JSAction.class.getName());
        JsBridge.getInstance().putJSApi("modifyUserInfo", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("showAlert", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("checkIsLogined", JSLogin.class.getName());
        JsBridge.getInstance().putJSApi("actionBack", JSAction.class.getName());
        // getInstance() is JsBridge's static, so these four names go into the same registry.
        JSNavigator.getInstance().putJSApi("showNativeDialog", JSCommon.class.getName());
        JSNavigator.getInstance().putJSApi("rightAboveButton", JSCommon.class.getName());
        JSNavigator.getInstance().putJSApi("addTabRemindNum", JSCommon.class.getName());
        JSNavigator.getInstance().putJSApi("telCall", JSCommon.class.getName());
        // showAbovePage, hideAbovePage and the page-data getter and setter all map to JSCommon.
        JsBridge.getInstance().putJSApi("showAbovePage", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("setPageData", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("getPageData", JSCommon.class.getName());
        JsBridge.getInstance().putJSApi("hideAbovePage", JSCommon.class.getName());
        // needClose joins the names served by JSNavigator, and commonParams joins those served by
        // JSAction.
        JsBridge.getInstance().putJSApi("needClose", JSNavigator.class.getName());
        JsBridge.getInstance().putJSApi("commonParams", JSAction.class.getName());
    }
}
