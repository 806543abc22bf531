/*
 * Holds the text and links of one share; each getter substitutes a fixed default when its field is
 * null or empty, so callers never get an empty value.
 */
package com.b5m.korea.pay;

import android.text.TextUtils;

public class ShareContent {

    public String targetUrl = "";

    public String imageUrl = "";

    public String title = "";

    public String description = "";

    public ShareContent(String targetUrl, String imageUrl, String title, String description) {
        // Fields keep whatever is passed, null included; only the getters apply defaults.
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;

    }

    public String getTargetUrl() {
        return TextUtils.isEmpty(targetUrl) ? "http://m.shop.example" : targetUrl;
    }

    public String getImageUrl() {
        return TextUtils.isEmpty(imageUrl) ? "http://static.shop.example/wap/img/common/logo@3x.png" : imageUrl;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "默认标题" : title;
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "默认内容" : description;
    }

}
