/*
 * Holds the process-wide SDK state: the game's activity, the game id from the asset config and the
 * channel platform. init fills all three and must run first; before it, getPlatform returns null
 * and getAppId returns "".
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.interfaces.IData;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.Platform;
import com.game.usdk.platform.VivoPlatformSDK;
import com.game.usdk.xutils.SDKTools;

/**
 * The SDK's start: a game calls init from its activity, then plays through getPlatform().
 */
public class GameUSDK {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static GameUSDK instance;
    private Activity context;
    private String appId = "";
    private Platform platform;

    public static synchronized GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    public void init(Activity activity, GameUInitListener listener) {
        this.context = activity;
        // GameUParams trims the value and gives "" when GAME_ID is missing.
        this.appId = new GameUParams(SDKTools.getAssetPropConfig(activity, IData.CONFIG_GAME_NAME)).getString("GAME_ID");
        this.platform = new VivoPlatformSDK(activity);
        // onCreate comes before init, so the platform already holds the activity as its context
        // when its own init runs.
        platform.onCreate(activity, null);
        platform.init(activity, listener);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The game's id in the SDK, from game.cfg.
     */
    public String getAppId() {
        return appId;
    }

    public Platform getPlatform() {
        return platform;
    }
}
