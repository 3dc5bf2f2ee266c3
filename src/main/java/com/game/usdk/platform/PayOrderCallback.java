/*
 * Turns the server's answer to an order request into a channel payment or a failure. A success
 * needs "moid" in the data and passes it, with the optional pay data, to payPlatform. The
 * real-name code opens the dialog instead of failing, and every other error reaches the game's
 * listener.
 */
package com.game.usdk.platform;

import android.content.Context;

import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.weidget.GameUSDKRealNameDialog;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;

import org.json.JSONObject;

/**
 * The answer to Platform.pay's order request. When the server first wants the player's real
 * name, the real-name dialog opens and DismissPayCallback pays again after it.
 */
class PayOrderCallback implements SDKNetworkCallback {
    /**
     * Server code that opens the real-name dialog instead of failing the payment.
     */
    static final int CODE_NEED_REAL_NAME = 4001;

    final Platform platform;
    final Context context;
    final GameUOrder order;
    final GameUPayListener listener;

    PayOrderCallback(Platform platform, Context context, GameUOrder order, GameUPayListener listener) {
        this.platform = platform;
        this.context = context;
        this.order = order;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int code, String message, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // getString throws when "moid" is missing, and the catch turns that into payFail(-1);
            // a missing "pay_data" becomes "{}".
            platform.payPlatform(context, order, json.getString("moid"), json.optString("pay_data", "{}"), listener);
        } catch (Exception e) {
            listener.payFail(-1, "下单数据错误");
        }
    }

    @Override
    public void onError(int serverCode, String message, String rawServerResult) {
        if (serverCode == CODE_NEED_REAL_NAME) {
            String uid = platform.user == null ? "" : platform.user.getUid();
            // The pay listener is not called here; the dialog's dismiss callback receives this
            // callback, which keeps the order and listener. Without a logged-in user, the dialog
            // gets an empty uid.
            new GameUSDKRealNameDialog(context, uid, new DismissPayCallback(this)).show();
        } else {
            listener.payFail(serverCode, message);
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        listener.payFail(-1, errorMsg);
    }
}
