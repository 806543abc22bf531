/*
 * Drives the native navigation chrome from the page: the right title button, the search bar text,
 * the close button, and switching to a tab of WapTabActivity with the caller's bundle as extras.
 */
package com.b5m.korea.jspackage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.webui.JsBridge;
import com.b5m.korea.activity.WapTabActivity;

public class JSNavigator extends JsBridge {

    public void rightButton(final Bundle b) {

        String image = optString(b, "imageUrl");
        String url = optString(b, "targetUrl");
        uiManager.setRightButton(image, url);
        Log.i("JSCommon", "rightButton  " + b);
    }


    public void showSearchBar(final Bundle b) {

        String keyword = optString(b, "keyword");
        String placeHolder = optString(b, "placeHolder");
        if (!TextUtils.isEmpty(keyword)) {
            uiManager.setSearchText(keyword);
        }
        // Both fields go to the same setter. When both are set, the placeholder is applied last
        // and is the text that stays.
        if (!TextUtils.isEmpty(placeHolder)) {
            uiManager.setSearchText(placeHolder);
        }
        Log.i("JSCommon", "showSearchBar  " + b);
    }


    public void showBottomToolBar(final Bundle b) {


    }

    public void navigator(final Bundle b) {
        int tabId = optInt(b, "tabId");
        boolean refresh = optBoolean(b, "refresh");
        if (refresh) {
            // Stores "refresh" as a boolean true in the extras. A false value leaves the key as
            // the page sent it.
            b.putBoolean("refresh", refresh);
        }
        // The tab is sent as a string; for example, tabId 3 becomes "3".
        String pageId = "" + tabId;

        b.putString("tabId", pageId);
        ActivityLauncher.startWithExtras((Activity) getContext(),
                WapTabActivity.class, b);
    }

    public void needClose(Bundle b) {
        String value = optString(b, "needClose");

        boolean needClose = TextUtils.equals(value, "false");

        uiManager.updateCloseButton(needClose);
    }
}
