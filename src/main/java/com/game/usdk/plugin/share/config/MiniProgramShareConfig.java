package com.game.usdk.plugin.share.config;

/**
 * A mini program; no scene shares one yet.
 */
public class MiniProgramShareConfig extends BaseShareConfig {
    @Override
    public String toString() {
        return "MiniProgramShareConfig{}";
    }
}
