/*
 * A global debug switch, false unless something sets it.
 */
package com.game.usdk;

public class GameUSDKCheckList {
    public static boolean isDebug = false;
}
