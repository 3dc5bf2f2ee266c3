/*
 * Fallback share result handler that only logs: success at info level, failure with its code and
 * message at error level.
 */
package com.game.usdk.plugin.share;

import com.game.usdk.xutils.tools.log.LoggerU;

public class DefaultShareCallback implements IShareCallback {
    @Override
    public void shareSuccess() {
        LoggerU.i("share success");
    }

    @Override
    public void shareFail(int code, String msg) {
        LoggerU.e("share fail: " + code + ", " + msg);
    }
}
