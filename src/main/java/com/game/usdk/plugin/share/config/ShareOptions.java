/*
 * Carries one share request through the flow: the scene, model and type codes, the content config
 * for the type, the platform params, and reporting tags. Instances come from Builder.
 * DefaultShareInnerParamsCallback then writes the server's app id into the params and reports
 * scene, model, type, sceneFlag and from.
 */
package com.game.usdk.plugin.share.config;

import com.game.usdk.plugin.share.params.ShareParams;

/**
 * One share. Scene: 0 none (the selector asks), 1 WeChat session, 2 WeChat timeline, 3 QQ, 4 QQ
 * space. Model: 0 auto, 1 local (system chooser), 2 through the platform's SDK. Type: 1 text, 2
 * image, 3 web page, 4 mini program.
 */
public class ShareOptions {
    private ShareParams shareParams;
    private int scene;
    private int model;
    private int type;
    private BaseShareConfig baseShareConfig;
    /**
     * Stays null unless the builder sets it.
     */
    private String sceneFlag;
    /**
     * Defaults to "0" so a report carries a value even when setFrom is never called.
     */
    private String from = "0";

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public ShareParams getShareParams() {
        return shareParams;
    }

    public void setShareParams(ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    public int getType() {
        return type;
    }

    public BaseShareConfig getBaseShareConfig() {
        return baseShareConfig;
    }

    public String getSceneFlag() {
        return sceneFlag;
    }

    public String getFrom() {
        return from;
    }

    /** Where the share came from: "1" for a page's script. */
    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "ShareOptions{scene=" + scene + ", model=" + model + ", type=" + type + ", sceneFlag=" + sceneFlag
                + ", from=" + from + ", config=" + baseShareConfig + ", params=" + shareParams + "}";
    }

    /**
     * build returns the builder's own instance rather than a copy, so builder calls made after
     * build change the options already built.
     */
    public static class Builder {
        private final ShareOptions options = new ShareOptions();

        public Builder() {
            // Starts with an empty ShareParams so getShareParams is non-null unless params(null)
            // is passed; the server step stores the app id in it.
            options.shareParams = new ShareParams();
        }

        public Builder params(ShareParams params) {
            options.shareParams = params;
            return this;
        }

        public Builder scene(int scene) {
            options.scene = scene;
            return this;
        }

        public Builder model(int model) {
            options.model = model;
            return this;
        }

        /**
         * Takes the type code and its content config in one call; both are stored as given, with
         * no check that they agree.
         */
        public Builder type(int type, BaseShareConfig config) {
            options.type = type;
            options.baseShareConfig = config;
            return this;
        }

        public Builder sceneFlag(String sceneFlag) {
            options.sceneFlag = sceneFlag;
            return this;
        }

        public ShareOptions build() {
            return options;
        }
    }
}
