/* Stand-in for the vivo push SDK (a push service), which cannot be had here: see README. */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

/**
 * Push turns on once initialized with the privacy statement agreed; the device then has a push id
 * (regId). Callbacks on the main thread.
 */
public class PushClient {
    private static PushClient instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean on;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null || !config.agreePrivacyStatement) {
            throw new VivoPushException("privacy statement not agreed");
        }
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                on = initialized;
                if (on && regId == null) {
                    regId = UUID.randomUUID().toString().replace("-", "");
                }
                listener.onStateChanged(on ? 0 : 101);
            }
        });
    }

    public void getRegId(final IPushQueryActionListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    listener.onSuccess(regId);
                } else {
                    listener.onFail(101);
                }
            }
        });
    }
}
