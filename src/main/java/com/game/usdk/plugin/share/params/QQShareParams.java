/*
 * Holds the QQ app id the server returns; it counts as configured only when the id is neither null
 * nor empty.
 */
package com.game.usdk.plugin.share.params;

import android.text.TextUtils;

public class QQShareParams {
    public String appId;

    public QQShareParams(String appId) {
        this.appId = appId;
    }

    public boolean isParamsConfig() {
        return !TextUtils.isEmpty(appId);
    }

    @Override
    public String toString() {
        return "QQShareParams{appId=" + appId + "}";
    }
}
