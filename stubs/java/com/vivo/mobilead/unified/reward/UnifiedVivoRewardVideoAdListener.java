/* Stand-in for the vivo ad SDK (an ad service), which cannot be had here: see README. */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError adError);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRewardVerify();
}
