/* Stand-in for the vivo union SDK (sign-in and billing), which cannot be had here: see README. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in: the person signs in as one vivo account, payments answer "cancelled" unless a
 * test's own call sets another answer, paid orders stay "missed" until reported complete. Every
 * answer comes on the main thread.
 */
public class VivoUnionSDK {
    /** The answer for a payment the person did not complete. */
    public static final int PAY_CANCEL = -1;
    /** fillRealNameInfo's answer: not a vivo phone. */
    public static final int REAL_NAME_NOT_VIVO_PHONE = 5;
    private static final String OPEN_ID = "vivo_player";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static boolean cancelNextLogin;
    private static int nextPayResult = PAY_CANCEL;
    private static boolean exitConfirms = true;
    private static long channelInfoDelay;
    private static int transCount;
    /** Paid orders not yet reported complete, with the account that paid. */
    private static final Map<OrderResultInfo, String> unreported = new LinkedHashMap<>();
    private static final List<VivoRoleInfo> roles = new ArrayList<>();
    private static String lastJump;

    public static void initSdk(Context context, String id, boolean debug, VivoConfigInfo info) {
        appId = id;
    }

    public static void onPrivacyAgreed(Context context) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        }, channelInfoDelay);
    }

    public static void login(Activity activity) {
        final boolean cancel = cancelNextLogin;
        cancelNextLogin = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback == null) {
                    return;
                }
                if (cancel) {
                    accountCallback.onVivoAccountLoginCancel();
                } else {
                    accountCallback.onVivoAccountLogin("success", OPEN_ID, "vt_" + OPEN_ID);
                }
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int code = nextPayResult;
        nextPayResult = PAY_CANCEL;
        final OrderResultInfo result = new OrderResultInfo(payInfo.cpOrderNo, "vivo" + System.currentTimeMillis() + (++transCount));
        if (code == 0) {
            unreported.put(result, payInfo.extUid);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(code, result);
            }
        });
    }

    /**
     * Hands the account's paid orders that were never reported complete to the registered handler.
     */
    public static void queryMissOrderResult(String openId) {
        final List<OrderResultInfo> missed = new ArrayList<>();
        for (Map.Entry<OrderResultInfo, String> entry : unreported.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(openId)) {
                missed.add(entry.getKey());
            }
        }
        if (missed.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (missOrderHandler != null) {
                    missOrderHandler.process(missed);
                }
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean isSupplement) {
        for (OrderResultInfo info : new ArrayList<>(unreported.keySet())) {
            if (transNos.contains(info.getTransNo())) {
                unreported.remove(info);
            }
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        roles.add(roleInfo);
    }

    public static void fillRealNameInfo(Activity activity, final FillRealNameCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRealNameStatus(REAL_NAME_NOT_VIVO_PHONE);
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        final boolean confirm = exitConfirms;
        post(new Runnable() {
            @Override
            public void run() {
                if (confirm) {
                    callback.onExitConfirm();
                } else {
                    callback.onExitCancel();
                }
            }
        });
    }

    /** Forgets the registered callbacks; paid orders stay with vivo. */
    public static void reset() {
        accountCallback = null;
        missOrderHandler = null;
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        lastJump = type.name();
    }

    public static void jumpGameCenter(Activity activity) {
        lastJump = "GAME_CENTER";
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    // What the person does and what vivo holds, for tests and examples.

    /** The person cancels the next sign-in. */
    public static void cancelNextLogin() {
        cancelNextLogin = true;
    }

    /** The answer of the next payment (0 paid, -1 cancelled, -100 unknown). */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    /** How long vivo takes to answer the channel info. */
    public static void setChannelInfoDelay(long millis) {
        channelInfoDelay = millis;
    }

    /** Whether the person confirms the exit dialog. */
    public static void setExitConfirms(boolean confirms) {
        exitConfirms = confirms;
    }

    /** Forgets what earlier players did: answers, delays, paid orders, roles, jumps. */
    public static void clearPlayerData() {
        cancelNextLogin = false;
        nextPayResult = PAY_CANCEL;
        exitConfirms = true;
        channelInfoDelay = 0;
        unreported.clear();
        roles.clear();
        lastJump = null;
    }

    public static String getAppId() {
        return appId;
    }

    public static int getMissedOrderCount() {
        return unreported.size();
    }

    public static List<VivoRoleInfo> getReportedRoles() {
        return roles;
    }

    public static String getLastJump() {
        return lastJump;
    }
}
