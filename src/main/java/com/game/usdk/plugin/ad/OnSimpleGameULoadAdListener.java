/*
 * Adapter whose four ad callbacks do nothing, so a subclass overrides only the events it needs and
 * the rest are dropped without logging.
 */
package com.game.usdk.plugin.ad;

import com.game.usdk.listener.GameULoadAdListener;

/**
 * Empty bodies, for callers that override a part.
 */
public class OnSimpleGameULoadAdListener implements GameULoadAdListener {
    @Override
    public void onAdCached() {
    }

    @Override
    public void onAdError(int code, String msg) {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdComplete(String extra) {
    }
}
