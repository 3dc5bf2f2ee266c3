package com.game.usdk.model;

/**
 * One ad request: the ad code ("mediaId,…,positionId"), whether to only preload or to play, and
 * the extra handed back with the reward.
 */
public class GameUADConfig {
    public static final int MODEL_PRELOAD = 1;
    public static final int MODEL_PLAY = 2;

    private String adCde;
    private int adPlayModel = MODEL_PLAY;
    private String mediaExtra;

    public GameUADConfig(String adCde, int adPlayModel, String mediaExtra) {
        this.adCde = adCde;
        this.adPlayModel = adPlayModel;
        this.mediaExtra = mediaExtra;
    }

    public String getAdCde() {
        return adCde;
    }

    public int getAdPlayModel() {
        return adPlayModel;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }
}
