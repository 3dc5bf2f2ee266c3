package com.game.usdk.listener;

/**
 * Handed to Platform.performFeature; the vivo channel opens its pages without calling back.
 */
public interface GameUGoPageListener {
}
