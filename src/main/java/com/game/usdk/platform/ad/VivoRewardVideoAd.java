/*
 * Wraps one vivo unified reward-video ad and relays its SDK events to a single VivoAdListener.
 * Flags record whether a load was started, whether the ad is ready and whether it was shown, and
 * callers read these to decide whether to reuse the instance. Playback errors arrive through a
 * separate media listener and are reported as play failures.
 */
package com.game.usdk.platform.ad;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.model.GameUADConfig;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class VivoRewardVideoAd {
    /**
     * Set only by the ready callback and never cleared, so it stays true after the ad has been
     * shown.
     */
    private boolean isAdCached;
    /**
     * Set when the first load request goes out and never cleared, so each instance sends at most
     * one request.
     */
    private boolean isLoaded;
    private boolean isShown;
    private final UnifiedVivoRewardVideoAd rewardVideoAd;
    private final VivoAdListener adListener;
    /**
     * Null until showAd runs; it is read when the reward is verified.
     */
    private GameUADConfig adConfig;

    public VivoRewardVideoAd(Context appContext, AdParams adParams, final VivoAdListener adListener) {
        this.adListener = adListener;

        rewardVideoAd = new UnifiedVivoRewardVideoAd(appContext, adParams, new UnifiedVivoRewardVideoAdListener() {

            @Override
            public void onAdReady() {
                debug("onAdReady");

                isAdCached = true;
                VivoRewardVideoAd.this.adListener.onAdCached();
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                debug("onAdFailed: " + adError.toString());

                VivoRewardVideoAd.this.adListener.onAdCacheFailed(adError);

            }

            @Override
            public void onAdClick() {
                debug("onAdClick");
            }

            @Override
            public void onAdShow() {
                debug("onAdShow");

                VivoRewardVideoAd.this.adListener.onAdShow();
            }

            @Override
            public void onAdClose() {
                debug("onAdClose");

                VivoRewardVideoAd.this.adListener.onAdClose();
            }

            @Override
            public void onRewardVerify() {
                debug("onRewardVerify");

                // The reward carries the media extra of the config passed to showAd, or an empty
                // string if none was set.
                VivoRewardVideoAd.this.adListener.onAdReward(adConfig != null
                        ? adConfig.getMediaExtra() : "");
            }
        });
        rewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                debug("onVideoError: " + vivoAdError.toString());

                VivoRewardVideoAd.this.adListener.onAdPlayFailed(vivoAdError);

            }

            @Override
            public void onVideoCompletion() {
            }

            @Override
            public void onVideoCached() {
            }
        });
    }


    public boolean isAdCached() {
        return isAdCached;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void loadAd() {
        // The first call starts the request. A later call after the ad is ready reports onAdCached
        // again at once, and a call while the request is still pending does nothing.
        if (!isLoaded()) {
            isLoaded = true;
            rewardVideoAd.loadAd();
        } else if (isAdCached()){
            adListener.onAdCached();
        }
    }

    public boolean isShown() {
        return isShown;
    }

    public void showAd(Activity activity, GameUADConfig adConfig) {
        // The flag is set before showing, so an ad handed to the SDK counts as shown even if
        // playback then fails.
        isShown = true;
        this.adConfig = adConfig;
        rewardVideoAd.showAd(activity);
    }

    private void debug(String msg) {
        LoggerU.i("[PLUGINS_AD] " + msg);
    }

    public void destroy() {
        // Errors thrown by the SDK's destroy are printed and swallowed, so the caller can go on to
        // build a replacement.
        try {
            rewardVideoAd.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
