/* Stand-in for the vivo push SDK (a push service), which cannot be had here: see README. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Receives the messages vivo push delivers to the app. */
public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("VPush", "message received: " + intent.getExtras());
    }
}
