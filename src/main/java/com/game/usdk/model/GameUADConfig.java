package com.game.usdk.model;

/**
 * One ad request: the ad code ("mediaId,…,positionId"), whether to only preload or to play, and
 * the extra handed back with the reward.
 */
public class GameUADConfig {
    public static final int MODEL_PRELOAD = 1;
    public static final int MODEL_PLAY = 2;

    private String adCode;
    private int adPlayModel = MODEL_PLAY;
    private String mediaExtra;

    public GameUADConfig(String adCode, int adPlayModel, String mediaExtra) {
        this.adCode = adCode;
        this.adPlayModel = adPlayModel;
        this.mediaExtra = mediaExtra;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getAdPlayModel() {
        return adPlayModel;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }
}
