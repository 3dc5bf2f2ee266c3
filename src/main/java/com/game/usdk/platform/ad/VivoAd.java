package com.game.usdk.platform.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.plugin.ad.AdPlatform;
import com.game.usdk.plugin.ad.OnSimpleGameULoadAdListener;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Reward-video ad platform for the vivo SDK. It keeps one ad per ad code in rewardAds and only one
 * pending caller listener at a time in loadAdListener, shared by all ads; load results reach it only
 * from the ad code in loadAdCode.
 */
public class VivoAd implements AdPlatform {
    /**
     * While a listener is pending, a new loadAd within 10 000 ms of the previous one is rejected.
     * After that, the pending listener is replaced.
     */
    private static final long LOAD_AD_TIMEOUT = 10 * 1000L;

    private final VivoAdCustomController adCustomController = new VivoAdCustomController();
    private boolean initialized = false;

    private final Map<String, VivoRewardVideoAd> rewardAds = new HashMap<>();
    private GameULoadAdListener loadAdListener;
    private String loadAdCode;
    private long lastLoadAdTime = 0L;

    /**
     * Reports success at once. The SDK is only initialized by realInit on the first loadAd,
     * because that needs the media ID from the ad config.
     */
    @Override
    public void init(Context context, String appId, final GameUInitListener listener) {
        // 真正的 SDK 初始化推迟到第一次 loadAd 时进行
        listener.initSuccess();
    }

    /**
     * initialized is set only on success, so after a failure the next loadAd tries to initialize
     * again.
     */
    private void realInit(Application application, String mediaId, final GameUInitListener listener) {
        VAdConfig vAdConfig = new VAdConfig.Builder().setMediaId(mediaId).setDebug(true).setCustomController(adCustomController).build();

        VivoAdManager.getInstance().init(application, vAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
                //初始化成功
                initialized = true;
                debug("SDK real init suceess");
                listener.initSuccess();
            }

            @Override
            public void failed(VivoAdError adError) {
                debug("SDK real init failed: " + adError);
                //初始化失败
                listener.initFail(-1, adError.toString());
            }
        });
    }

    /**
     * Reuses the stored ad only when it is cached and not yet shown. Otherwise it destroys that ad
     * and stores a fresh one under the same code.
     */
    private VivoRewardVideoAd getOrCreateRewardAd(Context appContext, String adCode) {
        VivoRewardVideoAd vivoRewardVideoAd = rewardAds.get(adCode);
        if (vivoRewardVideoAd != null) {
            // 广告被缓存（未播放）时可以直接使用
            if (vivoRewardVideoAd.isAdCached()
                    && !vivoRewardVideoAd.isShown()) {
                return vivoRewardVideoAd;
            }
            // 其它情况都销毁重建
            vivoRewardVideoAd.destroy();
        }

        return newAndPutVivoRewardVideoAd(appContext, adCode);
    }

    private VivoRewardVideoAd newAndPutVivoRewardVideoAd(final Context appContext, final String adCode) {
        // 创建广告请求参数AdParams，该类型其中广告位ID必填
        AdParams adParams = new AdParams.Builder(adCode).setVideoPlayMute(true)
                .build();

        VivoRewardVideoAd rewardVideoAd = new VivoRewardVideoAd(appContext, adParams, new VivoAdListener() {
            @Override
            public void onAdCached() {
                // The listener is cleared before it is called, so a loadAd issued from inside the
                // callback is not rejected as too frequent and its new listener is not wiped
                // afterwards. A background preload of another code leaves it alone.
                if (loadAdListener != null && adCode.equals(loadAdCode)) {
                    GameULoadAdListener tempListener = loadAdListener;
                    loadAdListener = null;
                    tempListener.onAdCached();
                }
            }

            @Override
            public void onAdCacheFailed(VivoAdError error) {
                // A failed load is destroyed and swapped for a fresh, unloaded ad for this code, so
                // the next loadAd starts a new request instead of reusing the failed one.
                VivoRewardVideoAd newRewardAd = getOrCreateRewardAd(appContext, adCode); // 重试新广告!!!
                rewardAds.put(adCode, newRewardAd);
                if (loadAdListener != null && adCode.equals(loadAdCode)) {
                    GameULoadAdListener tempListener = loadAdListener;
                    loadAdListener = null;
                    tempListener.onAdError(-1, error.toString());
                }
            }

            // Show and reward keep the listener, so a later close or play failure still reaches
            // the same caller.
            @Override
            public void onAdShow() {
                if (loadAdListener != null) {
                    loadAdListener.onAdShow();
                }
            }

            @Override
            public void onAdReward(String extra) {
                if (loadAdListener != null) {
                    loadAdListener.onAdComplete(extra);
                }
            }

            @Override
            public void onAdClose() {
                // A shown ad is used once. It is destroyed and replaced, the caller gets -303 on
                // close even after a reward, and the replacement starts loading right away.
                VivoRewardVideoAd newRewardAd = getOrCreateRewardAd(appContext, adCode); // 一次性使用
                rewardAds.put(adCode, newRewardAd);
                if (loadAdListener != null) {
                    GameULoadAdListener tempListener = loadAdListener;
                    loadAdListener = null;
                    tempListener.onAdError(-303, "广告关闭。");
                }
                preloadNextAd(appContext, adCode); // 自动预加载下一条广告
            }


            @Override
            public void onAdPlayFailed(VivoAdError error) {
                if (loadAdListener != null) {
                    GameULoadAdListener tempListener = loadAdListener;
                    loadAdListener = null;
                    tempListener.onAdError(-302, error.toString());
                }
            }
        });

        rewardAds.put(adCode, rewardVideoAd);

        return rewardVideoAd;
    }

    @Override
    public void loadAd(final Activity activity, final GameUADConfig gameUADConfig, final GameULoadAdListener listener) {
        long time = System.currentTimeMillis();
        // Example: a second call 4 000 ms after the first, while the first is still pending, gets
        // -1. At 10 000 ms or later it goes through.
        if (loadAdListener != null && time - lastLoadAdTime < LOAD_AD_TIMEOUT) {
            listener.onAdError(-1, "请勿频繁加载广告.");
            return;
        }

        lastLoadAdTime = time;
        // Comma-separated: field 0 is the media ID for SDK init and field 2 is the ad position ID.
        // For "a,b,c" the media ID is "a" and the position is "c". With fewer than three fields,
        // split(",")[2] throws once init is done.
        String args = gameUADConfig.getAdCode();
        if (!initialized) {
            String mediaId = args.split(",")[0];
            // Runs the whole loadAd again once init succeeds. An init failure goes straight to the
            // caller's listener.
            realInit(activity.getApplication(), mediaId, new GameUInitListener() {
                @Override
                public void initSuccess() {
                    loadAd(activity, gameUADConfig, listener);
                }

                @Override
                public void initFail(int code, String msg) {
                    listener.onAdError(code, msg);
                }
            });
            return;
        }

        final Context appContext = activity.getApplicationContext();
        final String adCode = args.split(",")[2];
        loadAdCode = adCode;
        if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) { // 只加载
            VivoRewardVideoAd rewardAd = getOrCreateRewardAd(appContext, adCode);
            debug("预加载: " + rewardAd);
            preloadAd(rewardAd, gameUADConfig, listener);
        } else { // 加载并播放
            final VivoRewardVideoAd rewardAd = getOrCreateRewardAd(appContext, adCode);
            debug("播放: " + rewardAd);
            // A cached ad plays at once. Otherwise it is loaded first and played from the
            // wrapper's onAdCached, and load errors are passed on to the caller.
            if (rewardAd.isAdCached()) { // 已经预加载完成，取出来立即播放
                playAd(activity, rewardAd, gameUADConfig, listener);
            } else {
                preloadAd(rewardAd, gameUADConfig, new OnSimpleGameULoadAdListener() {
                    @Override
                    public void onAdCached() {
                        debug("onAdCached for play");
                        playAd(activity, rewardAd, gameUADConfig, listener);
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                        debug("onAdError for play: " + code + ", " + msg);
                        listener.onAdError(code, msg);
                    }
                });
            }
        }
    }

    /**
     * The listener set here receives the next show, reward and close callbacks from every stored
     * ad, not only from rewardAd; load results only from ads of the requested code.
     */
    private void preloadAd(VivoRewardVideoAd rewardAd,
                           GameUADConfig gameUADConfig, GameULoadAdListener listener) {
        this.loadAdListener = listener;

        rewardAd.loadAd();
    }

    private void playAd(Activity activity, VivoRewardVideoAd rewardAd,
                        GameUADConfig gameUADConfig, GameULoadAdListener listener) {
        this.loadAdListener = listener;

        rewardAd.showAd(activity, gameUADConfig);
    }

    /**
     * Exceptions are caught so a failing preload cannot break the close callback that triggers it.
     */
    private void preloadNextAd(Context appContext, String adCode) {
        try {
            VivoRewardVideoAd vivoRewardVideoAd = getOrCreateRewardAd(appContext, adCode);
            debug("预加载下一条: " + vivoRewardVideoAd);
            vivoRewardVideoAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag lives in the controller given to the SDK at init, which reads it through
     * isCanPersonalRecommend.
     */
    @Override
    public void setPersonalizedAd(boolean enabled) {
        debug("setPersonalizedAd: " + enabled);
        adCustomController.setCanPersonalRecommend(enabled);
    }

    private void debug(String msg) {
        LoggerU.i("[PLUGINS_AD] " + msg);
    }
}
