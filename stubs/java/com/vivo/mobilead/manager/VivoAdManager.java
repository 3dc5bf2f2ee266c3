/* Stand-in for the vivo ad SDK (an ad service), which cannot be had here: see README. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /** Fails for an empty media id; answers on the main thread. */
    public void init(Application application, final VAdConfig adConfig, final VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adConfig.getMediaId())) {
                    callback.failed(new VivoAdError(402, "media id is empty"));
                } else {
                    config = adConfig;
                    callback.suceess();
                }
            }
        });
    }

    public boolean isInitialized() {
        return config != null;
    }
}
