package com.game.usdk.plugin.share.config;

/**
 * What is shared; the share type says which subclass the options carry.
 */
public abstract class BaseShareConfig {
}
