package com.game.usdk.xutils.tools.log;

import android.util.Log;

/**
 * The SDK's log. While debug is on, messages at or above the debug level (an android.util.Log
 * priority, 3 = DEBUG) are written; errors are always written.
 */
public class LoggerU {
    private static final String TAG = "GameUSDK";
    private static boolean debug = true;
    private static int debugLevel = Log.DEBUG;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, msg);
    }

    public static void w(String msg) {
        print(Log.WARN, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    private static void print(int priority, String msg) {
        if (debug && priority >= debugLevel) {
            Log.println(priority, TAG, String.valueOf(msg));
        }
    }
}
