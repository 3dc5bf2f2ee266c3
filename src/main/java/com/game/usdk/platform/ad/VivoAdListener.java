/*
 * Events that VivoRewardVideoAd forwards from the SDK: load result, show, reward, close and
 * playback failure.
 */
package com.game.usdk.platform.ad;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VivoAdListener {

    void onAdReward(String extra);

    void onAdCached();

    void onAdCacheFailed(VivoAdError error);

    void onAdShow();

    void onAdClose();

    void onAdPlayFailed(VivoAdError error);
}
