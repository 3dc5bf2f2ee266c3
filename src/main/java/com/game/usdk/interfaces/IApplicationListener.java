package com.game.usdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application events that the SDK's Application hands to a channel's application.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
