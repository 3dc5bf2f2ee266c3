/*
 * A share target: prepared with init from the options, then asked to share them.
 */
package com.game.usdk.plugin.share.scene;

import android.content.Context;

import com.game.usdk.plugin.share.config.ShareOptions;

public interface IShareScene {
    void init(Context context, ShareOptions shareOptions);

    void share(ShareOptions shareOptions);
}
