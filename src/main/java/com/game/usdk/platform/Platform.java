/*
 * Base for a channel: the game calls init, login, pay and the rest, and a subclass supplies
 * initPlatform, loginPlatform and payPlatform. A subclass's login hands its account to
 * loginVerifyToken, which stores the SDK user from the server's answer. pay then sends that user's
 * uid and token with the order, and PayOrderCallback hands the created order id to payPlatform.
 * The other public methods are empty hooks, except logout, which clears the user.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A channel of the SDK. The SDK server verifies the channel's logins and creates the orders; the
 * channel does its own login and payment in the abstract methods and extends the hooks.
 */
public abstract class Platform {
    static final String LOGIN_URL = "https://api.example/sdk/login";
    static final String ORDER_URL = "https://api.example/sdk/order";
    /**
     * Event id that reportSDKExitEvent sends.
     */
    static final int EVENT_EXIT = 1006;

    /**
     * Replaced by the activity in onCreate(Activity, Bundle).
     */
    protected Context platformContext;
    /**
     * Stored here; the base class never calls it.
     */
    protected GameULogoutListener switchAccountListener;
    /** Channel data sent with each order. */
    protected String payExtData = "";
    /** The logged-in SDK user, for orders. */
    protected GameUser user;

    public Platform(Context context) {
        this.platformContext = context;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Replaces the construction context with the activity before the one-argument hook runs, so a
     * subclass's hook sees the activity.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.platformContext = activity;
        onCreate(savedInstanceState);
    }

    public void setSwitchAccountListener(GameULogoutListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    public void init(Context context, GameUInitListener listener) {
        initPlatform(context, listener);
    }

    protected abstract void initPlatform(Context context, GameUInitListener listener);

    public void login(Context context, GameULoginListener listener) {
        loginPlatform(context, listener);
    }

    protected abstract void loginPlatform(Context context, GameULoginListener listener);

    /**
     * The SDK server checks the channel's account and answers the SDK's user.
     */
    protected void loginVerifyToken(Context context, GameUPlatformUser platformUser, final GameULoginListener listener) {
        new SDKNetworkApi(context, false).postRequest(LOGIN_URL, platformUser.toParams(), new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                try {
                    // user is assigned before loginSuccess, so a game that pays from inside the
                    // callback already sends this uid and token. When the data is not JSON, user
                    // keeps its earlier value.
                    user = new GameUser(new JSONObject(data));
                } catch (Exception e) {
                    listener.loginFail(-1, "登录数据错误");
                    return;
                }
                listener.loginSuccess(user);
            }

            @Override
            public void onError(int serverCode, String message, String rawServerResult) {
                listener.loginFail(serverCode, message);
            }

            @Override
            public void onNetError(String errorMsg) {
                listener.loginFail(-1, errorMsg);
            }
        });
    }

    /**
     * The SDK server creates the order; its id and the channel's pay data go to payPlatform.
     */
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // Without a login, uid and token are sent as empty strings.
        params.put("uid", user == null ? "" : user.getUid());
        params.put("token", user == null ? "" : user.getToken());
        params.put("order_id", order.getOrderId());
        params.put("product_name", order.getProductName());
        // String.valueOf on the float; for example, 6f becomes "6.0".
        params.put("money", String.valueOf(order.getRealPayMoney()));
        params.put("ext", payExtData);
        // PayOrderCallback keeps this platform, so the channel's payPlatform and the real-name
        // dialog work from the same stored user.
        new SDKNetworkApi(context, false).postRequest(ORDER_URL, params, new PayOrderCallback(this, context, order, listener));
    }

    protected abstract void payPlatform(Context context, GameUOrder order, String moid, String data, GameUPayListener listener);

    public void logout(Context context, GameULogoutListener listener) {
        // Only the stored user is cleared; the listener is not called here.
        user = null;
    }

    public void reportData(GameUGameData gameData) {
    }

    public void exit(Context context, GameUExitListener listener) {
    }

    public void onDestroy() {
    }

    public boolean isFeatureSupported(int featureId) {
        // No feature is supported unless a channel overrides this.
        return false;
    }

    public void performFeature(int featureId, GameUGoPageListener listener) {
    }

    public void showFXRealNameView() {
    }

    protected void reportSDKExitEvent() {
        // Sent with an empty data map; EventManager adds the event id and device platform.
        EventManager.postEvent(EVENT_EXIT, new HashMap<String, String>());
    }
}
