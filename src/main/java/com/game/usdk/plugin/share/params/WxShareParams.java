/*
 * Holds the WeChat app id and secret; the server step sets the secret to an empty string, and
 * toString leaves the secret out.
 */
package com.game.usdk.plugin.share.params;

import android.text.TextUtils;

public class WxShareParams {
    public String appId;
    public String appSecret;

    public WxShareParams(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /** Sharing needs only the app id. */
    public boolean isParamsConfig() {
        return !TextUtils.isEmpty(appId);
    }

    @Override
    public String toString() {
        return "WxShareParams{appId=" + appId + "}";
    }
}
