/* Stand-in for the vivo ad SDK (an ad service), which cannot be had here: see README. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * One reward video: a load becomes ready unless the SDK is not initialized or the position id is
 * empty; a show of a ready ad plays through (show, reward, close). Callbacks on the main thread.
 */
public class UnifiedVivoRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;
    private boolean destroyed;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!VivoAdManager.getInstance().isInitialized()) {
                    listener.onAdFailed(new VivoAdError(401, "sdk not initialized"));
                } else if (TextUtils.isEmpty(adParams.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(403, "position id is empty"));
                } else {
                    ready = true;
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!ready) {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(404, "ad not ready"));
                    }
                    return;
                }
                ready = false;
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoCompletion();
                }
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
