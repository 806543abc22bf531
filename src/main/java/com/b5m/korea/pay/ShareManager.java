/*
 * Lazily created registry that builds share channels by platform code and caches each one, so
 * later requests for the same code return the same channel. It also stores a redirect URL for
 * callers to read back.
 */
package com.b5m.korea.pay;

import java.util.HashMap;

public class ShareManager {
    private static ShareManager instance;

    private HashMap<String, ShareChannel> shareChannels = new HashMap<String, ShareChannel>();

    private String redirectUrl = "";

    private ShareManager() {

    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void setCallbackUrl(String url) {
        redirectUrl = url;
    }

    public ShareChannel getChannel(String platform) {
        if (shareChannels.containsKey(platform)) {
            return shareChannels.get(platform);
        }
        // Unknown codes yield null and nothing is cached for them.
        ShareChannel channel = createChannel(platform);
        if (channel != null) {
            shareChannels.put(platform, channel);
            return channel;
        }
        return null;
    }

    public ShareChannel createChannel(String platform) {
        // platform must not be null; codes are matched exactly and case-sensitively.
        if (platform.equals("WX")) {
            return new WeChatShare(null);
        } else if (platform.equals("QQ")) {
            return new QqShare();
        } else if (platform.equals("WB")) {
            return new WeiboShare();
        }
        return null;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

}
