package com.game.usdk.plugin.share;

import com.game.usdk.plugin.share.config.ShareOptions;

/**
 * The parts of a share that the SDK's server serves: the platform app ids, and the share record.
 */
public interface IShareInnerParamsCallback {
    /** Fills in the options' params, then hands them to ShareCore.realShare. */
    void requestShareParams(ShareOptions shareOptions);

    void reportShareData(ShareOptions shareOptions);
}
