package com.game.usdk.listener;

public interface GameULoadAdListener {
    void onAdCached();

    void onAdError(int code, String msg);

    void onAdShow();

    /** The player earned the reward; extra is the config's media extra. */
    void onAdComplete(String extra);
}
