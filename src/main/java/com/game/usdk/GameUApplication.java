/*
 * Forwards the Application's lifecycle to one channel application, each call after the matching
 * super call, and in onCreate prepares DeviceInfo before the channel starts.
 */
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.galrotor.component.deviceinfo.DeviceInfo;
import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.platform.VivoApplication;

/**
 * The SDK's Application, named in the manifest; it hands its events to the channel's application.
 */
public class GameUApplication extends Application {
    /**
     * Created along with the Application object, so it exists before attachBaseContext forwards to
     * it.
     */
    private final IApplicationListener channelApplication = new VivoApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        channelApplication.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any getOAID call; without the stored context, getOAID returns without
        // ever calling back.
        DeviceInfo.init(this);
        channelApplication.onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channelApplication.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        channelApplication.onProxyTerminate();
    }
}
