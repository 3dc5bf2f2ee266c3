/*
 * Also serves as Platform's switch-account listener, besides being logout's callback.
 */
package com.game.usdk.listener;

public interface GameULogoutListener {
    void logoutSuccess();
}
