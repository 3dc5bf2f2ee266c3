/*
 * Holds a web page share: link, title, description, and a thumbnail given as a bitmap or a URL.
 * WxShareScene uses thumbBmp when set, downloads thumbUrl only when no bitmap is set, and sends
 * without a thumbnail when neither gives an image.
 */
package com.game.usdk.plugin.share.config;

import android.graphics.Bitmap;

/**
 * A web page, with a thumbnail bitmap or a thumbnail URL.
 */
public class UrlShareConfig extends BaseShareConfig {
    private String shareUrl;
    private String thumbUrl;
    private String title;
    private String desc;
    private Bitmap thumbBmp;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getThumbBmp() {
        return thumbBmp;
    }

    public void setThumbBmp(Bitmap thumbBmp) {
        this.thumbBmp = thumbBmp;
    }

    @Override
    public String toString() {
        // Leaves thumbBmp out, so logging shows only the text fields.
        return "UrlShareConfig{shareUrl=" + shareUrl + ", title=" + title + ", desc=" + desc + ", thumbUrl=" + thumbUrl + "}";
    }
}
