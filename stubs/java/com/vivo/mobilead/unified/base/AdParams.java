/* Stand-in for the vivo ad SDK (an ad service), which cannot be had here: see README. */
package com.vivo.mobilead.unified.base;

public class AdParams {
    private String positionId;
    private boolean videoPlayMute;

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setVideoPlayMute(boolean mute) {
            params.videoPlayMute = mute;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
