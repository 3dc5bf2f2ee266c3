/*
 * Posts one numbered event with its data to the SDK server without waiting. The result only
 * reaches the log, never the caller.
 */
package com.game.usdk.manager;

import com.game.usdk.interfaces.IData;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.HashMap;

/**
 * Reports SDK events to the SDK server.
 */
public class EventManager {
    private static final String EVENT_URL = "https://api.example/sdk/event";

    public static void postEvent(final int eventId, HashMap<String, String> data) {
        // The map is copied so the caller's map is left unchanged; a null map throws here. The
        // event id and device platform are put in after the copy, so they replace any same-named
        // keys in the data; for example, event 1006 gives "event"="1006".
        HashMap<String, String> params = new HashMap<>(data);
        params.put("event", String.valueOf(eventId));
        params.put(IData.DATA_DEVICEPLATE, DataReportManager.getInstance().getDevicePlatform());
        new SDKNetworkApi(null, false).postRequest(EVENT_URL, params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                LoggerU.d("event " + eventId + " reported");
            }

            @Override
            public void onError(int serverCode, String message, String rawServerResult) {
                LoggerU.w("event " + eventId + " refused: " + serverCode + ", " + message);
            }

            @Override
            public void onNetError(String errorMsg) {
                LoggerU.w("event " + eventId + " not sent: " + errorMsg);
            }
        });
    }
}
