/*
 * Holds an image to share as a URL, a caller-supplied bitmap and a description, with plain getters
 * and setters and no checks.
 */
package com.game.usdk.plugin.share.config;

import android.graphics.Bitmap;

/**
 * An image: a bitmap set by the caller wins over the image URL.
 */
public class ImageShareConfig extends BaseShareConfig {
    private String imageUrl;
    private String imageDesc;
    private Bitmap bitmap;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // Prints only whether a bitmap is set, not the bitmap itself, so logging the options stays
        // short.
        return "ImageShareConfig{imageUrl=" + imageUrl + ", imageDesc=" + imageDesc + ", bitmap=" + (bitmap != null) + "}";
    }
}
