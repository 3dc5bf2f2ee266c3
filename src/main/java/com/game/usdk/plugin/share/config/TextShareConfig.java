/*
 * Holds text to share; WxShareScene sends content as the message text and desc as the message
 * description.
 */
package com.game.usdk.plugin.share.config;

public class TextShareConfig extends BaseShareConfig {
    private String content;
    private String desc;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "TextShareConfig{content=" + content + ", desc=" + desc + "}";
    }
}
