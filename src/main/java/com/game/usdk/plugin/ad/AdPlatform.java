/*
 * Contract each ad plug-in meets: set up with an app id, load an ad for an activity with a config
 * and listener, and switch personalized ads on or off.
 */
package com.game.usdk.plugin.ad;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;

/**
 * An ad plug-in of the SDK.
 */
public interface AdPlatform {
    void init(Context context, String appId, GameUInitListener listener);

    void loadAd(Activity activity, GameUADConfig config, GameULoadAdListener listener);

    void setPersonalizedAd(boolean enabled);
}
