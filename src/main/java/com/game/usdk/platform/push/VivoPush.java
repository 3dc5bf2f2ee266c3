/*
 * Turns on the push client, fetches its registration id and reports that id for a user id to a
 * server. init initializes the client with the privacy statement agreed; if that throws, it logs
 * and carries on, then turns push on. On state 0 it asks for the id and stores it in the static
 * regId. reportRegIdForUser posts a message to a main-looper handler. The handler waits in
 * 5-second steps until regId is set, then posts the game id, uid and regid.
 */
package com.game.usdk.platform.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.HashMap;

/**
 * vivo 推送
 */
public final class VivoPush {
    private static final int EVENT_REPORT_REG_ID = 1010;
    private static final String REPORT_REG_ID_URL =
            "https://push-api.example/index.php?c=api&a=default&appid=vivo&cc=api&ca=regid_report";

    private static void writeLog(String log) {
        LoggerU.i("[VPush] log: " + log);
    }

    public static void init(final Context context) {

        try {
            PushConfig pushConfig = new PushConfig.Builder().agreePrivacyStatement(true).build();
            PushClient.getInstance(context).initialize(pushConfig);
        } catch (VivoPushException e) {
            e.printStackTrace();
        }

        // turnOnPush runs even when initialize threw. Only state 0 leads on to fetching the id;
        // other states are just logged.
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    writeLog("初始化成功");
                    getRegId(context);
                } else {
                    writeLog("初始化失败:state=" + state);
                }
            }
        });
    }

    /**
     * Set from the push client's callback and read by the handler. It stays null until getRegId
     * succeeds, and a failure leaves it null, so reports keep waiting.
     */
    private static String regId = null;

    private static void getRegId(Context context) {
        PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
            @Override
            public void onSuccess(String regid) {
                writeLog("get vpush regId success:" + regid);
                regId = regid;
            }

            @Override
            public void onFail(Integer errorCode) {
                writeLog("get vpush regId failed:code=" + errorCode);
            }
        });
    }

    public static void reportRegIdForUser(String uid) {
        // Removing pending messages, including a delayed retry, leaves one report in flight and
        // lets the latest uid win. For example, calls for uid A then B before the id arrives end
        // in a single report for B.
        if (handler.hasMessages(EVENT_REPORT_REG_ID)) {
            handler.removeMessages(EVENT_REPORT_REG_ID);
        }

        Message msg = Message.obtain(handler, EVENT_REPORT_REG_ID, uid);
        handler.sendMessage(msg);
    }

    private static void realReportRegId(String uid, String regId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", GameUSDK.getInstance().getAppId());
        params.put("uid", uid);
        params.put("regid", regId);
        // The callbacks only log, so a failed report is not sent again.
        new SDKNetworkApi(null, false).postRequest(REPORT_REG_ID_URL, params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String message, String result) {
                writeLog("report regId success.");
            }

            @Override
            public void onError(int serverCode, String message, String rawServerResult) {
                writeLog("report regId failed:code=" + serverCode + ", msg=" + message);
            }

            @Override
            public void onNetError(String errorMsg) {
                writeLog("report regId failed:msg=" + errorMsg);
            }
        });
    }

    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == EVENT_REPORT_REG_ID) {
                if (regId != null) {
                    String uid = (String) msg.obj;
                    realReportRegId(uid, regId);
                } else {
                    // regId 尚未获取到，5 秒后重试
                    sendMessageDelayed(Message.obtain(msg), 5000);
                }
            }
        }
    };
}
