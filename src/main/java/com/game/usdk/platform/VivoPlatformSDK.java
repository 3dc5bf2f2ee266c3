/*
 * Connects the game SDK's Platform hooks to the vivo union SDK for init, login, payment, real-name
 * checks, role reporting, exit and feature pages. A vivo account login fetches the channel info,
 * or gives up on it after 3 s, and then has the token verified through loginVerifyToken. A payment
 * returns from vivo and then goes through server delivery in checkOrder, which signs the order
 * fields, posts them, and retries through the shared handler until the server accepts or gives up.
 * Listeners, puid, appid and the channel-info flag are static, so every instance shares them.
 * initPlatform must run first, because it registers the vivo callbacks that the login and
 * missed-order paths depend on.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.interfaces.IData;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * vivo渠道
 */
public class VivoPlatformSDK extends Platform {

    private final static String TAG = "PlatformSDK";
    /**
     * appid is read from the asset config and is the fallback appId when the pay data lacks one;
     * cpid falls back to a fixed default when not configured.
     */
    private static String appid, cpid;
    private static GameUInitListener initListener;
    private static GameULoginListener loginListener;
    private static GameUPayListener payListener;
    private static GameUExitListener exitListener;
    private static GameUGameData gameData;

    public VivoPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        writeLog(" onCreate");
    }

    // 存储订单号，如果发货失败，每隔5秒继续回调，直到回调次数到5次或者成功为止
    private final Map<String, Integer> orders = new HashMap<>();
    /**
     * Message code for a delayed delivery retry; the orders map above counts failed server
     * deliveries per cp order number, starting at 0 when vivo reports payment success.
     */
    private final static int EVENT_DELAY_DELIVERY = 666;
    /**
     * 5000 ms between a payment result and its first server check, and between retries.
     */
    private final static long DELAY_DELIVERY_TIME = 5 * 1000L;

    /**
     * One handler carries both the delivery retries and the 3 s channel-info timeout, so
     * onDestroy's removeCallbacksAndMessages(null) cancels both kinds.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (EVENT_DELAY_DELIVERY == msg.what) {
                OrderResultInfo result = (OrderResultInfo) msg.obj;
                // Retries always take the non-supplement path, so they update the failure counter
                // and can notify payListener.
                checkOrder(result, false);
            } else if (EVENT_WAIT_CHANNEL_INFO == msg.what) {
                // If the channel info already arrived, verification was done in that callback and
                // this timeout does nothing.
                if (!obtainVivoChannelInfoSuccess) {
                    String token = (String) msg.obj;
                    // Timeout path: the token is verified with an empty channel info.
                    doVerifyToken(token, "");
                }
            }
        }
    };

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Sets the global debug flag every time the activity is created.
        GameUSDKCheckList.isDebug = true;
    }

    @Override
    protected void initPlatform(final Context context, final GameUInitListener listener) {
        writeLog("init()");
        initListener = listener;
        // Reads APP_ID and CP_ID from the config_sdk.properties asset.
        Map<String, String> configMap = SDKTools.getAssetPropConfig(context, "config_sdk.properties");
        GameUParams params = new GameUParams(configMap);
        appid = params.getString("APP_ID");
        cpid = params.getString("CP_ID");
        writeLog("read params,appid:" + appid + ",cpid:" + cpid);
        // Without an app id, init fails and returns before any vivo callback is registered, so
        // login and missed-order handling never work in that session.
        if (TextUtils.isEmpty(appid)) {
            writeErrorLog("未配置appid/appkey，请检查");
            listener.initFail(-1, "未配置appid/appkey，请检查");
            return;
        }
        if (TextUtils.isEmpty(cpid)) {
            writeErrorLog("未配置cpid，设为默认");
            cpid = "20140418181233797779";
        }

        // Missed orders that vivo returns, for example after queryMissOrderResult, are each
        // checked as supplements; those never touch the orders counter or payListener.
        VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
            @Override
            public void process(List orderResultInfos) {
                Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
                if (orderResultInfos != null && !orderResultInfos.isEmpty()) {
                    for (int i = 0; i < orderResultInfos.size(); i++) {
                        OrderResultInfo orderResultInfo = (OrderResultInfo) orderResultInfos.get(i);
                        checkOrder(orderResultInfo, true);
                    }
                }
            }
        });
        // The cast requires the init context to be an Activity; any other Context throws
        // ClassCastException here.
        VivoUnionSDK.registerAccountCallback((Activity) context, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String msg, String openid, String authtoken) {
                writeLog("登录回调:登录成功,openid:" + openid);
                // puid is the vivo openid and is used later for missed-order queries and as the
                // pay ext uid.
                puid = openid;
                sendLoginSuccessReq(authtoken);
            }

            @Override
            public void onVivoAccountLogout(int i) {
                writeLog("登录回调:onVivoAccountLogout");
                if (switchAccountListener != null) {
                    switchAccountListener.logoutSuccess();
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // A cancel reports loginFail(-2), then calls login again with the same listener
                // after 500 ms on the main looper, so the prompt reappears until the player logs
                // in.
                if (loginListener != null) {
                    loginListener.loginFail(-2, "取消登录");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            login(platformContext, loginListener);
                        }
                    }, 500L);
                }
            }
        });
        // Channel info is requested asynchronously, and initSuccess is reported without waiting
        // for it to fill payExtData.
        initVivoChannel(context);
        VivoUnionSDK.onPrivacyAgreed(context);
        initListener.initSuccess();
    }

    /**
     * 向服务端校验订单并发货
     */
    private void checkOrder(final OrderResultInfo orderResultInfo, final boolean isSupplement) {
        // Asks the game server to deliver an order; the signature must be computed last, over
        // every other field, and it is not part of the string it signs. Event 6080 is posted
        // before the request and 6081 after each final outcome.
        HashMap<String, String> params = new HashMap<>();
        params.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
        params.put("orderNumber", orderResultInfo.getTransNo());
        params.put("repay", "repay");
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("version", "1.0.0");
        params.put("sign", sign(params));
        EventManager.postEvent(6080, params);
        String appId = GameUSDK.getInstance().getAppId();
        new SDKNetworkApi(platformContext, false).postRequest("https://apipay.example/charge_android_sdk/pay_to_game/vivo/" + appId + "?", params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Supplement success only reports completion to vivo with isSupplement true; no
                // pay listener is involved.
                if (isSupplement) {
                    writeLog("补单成功");
                    List<OrderResultInfo> list = new ArrayList<>();
                    list.add(orderResultInfo);
                    paySuccessNotify(list, true);
                } else {
                    writeLog("发货成功");
                    // Clears the retry counter so a later retry message for this order starts
                    // fresh.
                    orders.remove(orderResultInfo.getCpOrderNumber());
                    List<OrderResultInfo> list = new ArrayList<>();
                    list.add(orderResultInfo);
                    paySuccessNotify(list, false);
                    if (payListener != null) {
                        payListener.paySuccess();
                    }
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("isSupplement", isSupplement + "");
                EventManager.postEvent(6081, hashMap);
            }

            @Override
            public void onError(int serverCode, String message, String rawServerResult) {
                if (isSupplement) {
                    writeErrorLog("补单失败：" + "code=" + serverCode + ", msg=" + message);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("isSupplement", isSupplement + "");
                    EventManager.postEvent(6081, hashMap);
                } else {
                    // Worked trace: the first failure finds null or 0, so count becomes 1, it is
                    // stored and a retry follows in 5 s; failures 2 to 4 repeat this; the fifth
                    // gives count 5, drops the entry and reports payFail(-1).
                    Integer previous = orders.get(orderResultInfo.getCpOrderNumber());
                    Integer count = (previous == null ? 0 : previous) + 1;
                    writeErrorLog("发货失败：" + "count:" + count + ",code=" + serverCode + ", msg=" + message);
                    if (count == 5) {
                        orders.remove(orderResultInfo.getCpOrderNumber());
                        if (payListener != null) {
                            payListener.payFail(-1, "支付失败");
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("isSupplement", isSupplement + "");
                        EventManager.postEvent(6081, hashMap);
                    } else {
                        orders.put(orderResultInfo.getCpOrderNumber(), count);
                        handler.sendMessageDelayed(handler.obtainMessage(EVENT_DELAY_DELIVERY, orderResultInfo), DELAY_DELIVERY_TIME);
                    }
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                if (isSupplement) {
                    writeErrorLog("补单失败：" + errorMsg);
                } else {
                    writeErrorLog("发货失败：" + errorMsg);
                }
                // Network errors reschedule without changing the counter, for supplements as well,
                // so they do not count toward the five-failure limit.
                handler.sendMessageDelayed(handler.obtainMessage(EVENT_DELAY_DELIVERY, orderResultInfo), DELAY_DELIVERY_TIME);
            }
        });
    }

    /**
     * Sorts the keys in ascending order and appends "key=value&" for each, then the MD5 of the
     * sign key, and returns the lowercase MD5 of the whole string; for params b=2 and a=1 the
     * string starts "a=1&b=2&".
     */
    private String sign(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        List<String> keyList = new ArrayList<String>(params.keySet());
        Collections.sort(keyList);
        String signKey = "YOUR_SIGN_KEY";
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        sb.append(CommonUtils.getMd5EncryptionStr(signKey));
        return CommonUtils.getMd5EncryptionStr(sb.toString()).toLowerCase();
    }

    /**
     * Rebuilds payExtData as JSON with channelInfo and pay_version V2; it is called on init, login
     * and pay, so each call replaces the previous value.
     */
    private void initVivoChannel(Context context) {
        // 获取渠道信息
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                LoggerU.i("vivo get channelInfo:" + channelInfo);
                // An empty result or the literal text "null", in any case, is stored as an empty
                // channelInfo.
                if (TextUtils.isEmpty(channelInfo) || channelInfo.toLowerCase().equals("null")) {
                    channelInfo = "";
                }
                JSONObject extData = new JSONObject();
                try {

                    extData.put("channelInfo", channelInfo + "");
                    extData.put("pay_version", "V2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Written from the vivo callback, so payExtData changes only after the SDK
                // answers.
                payExtData = extData.toString();
            }
        });
    }

    private void writeLog(String msg) {
        // All logs of this class carry the [vivo] prefix.
        LoggerU.i("[vivo] log: " + msg);
    }

    private void writeErrorLog(String msg) {
        LoggerU.e("[vivo] error: " + msg);
    }

    @Override
    protected void loginPlatform(final Context context, GameULoginListener listener) {
        loginListener = listener;
        // Waits 1.5 s on the main looper, then refreshes the channel info and opens vivo login;
        // the context must be an Activity.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initVivoChannel(context);
                VivoUnionSDK.login((Activity) context);
            }
        }, 1500L);
    }

    /**
     * Empty until the first vivo login callback sets it to the openid.
     */
    private static String puid;

    /**
     * Races the channel-info callback against a 3 s timeout message that carries the token;
     * whichever comes first verifies the token once. Nothing happens if no login listener is set.
     */
    private void sendLoginSuccessReq(final String token) {
        if (loginListener != null) {
            // Reset for each login, so a flag from an earlier login cannot stop the timeout
            // fallback.
            obtainVivoChannelInfoSuccess = false;
            handler.sendMessageDelayed(Message.obtain(handler, EVENT_WAIT_CHANNEL_INFO, token), 3000);
            VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                @Override
                public void onReadResult(String vivoChannelInfo) {
                    // Past the 3 s wait the token was already verified without the channel info.
                    if (!handler.hasMessages(EVENT_WAIT_CHANNEL_INFO)) {
                        return;
                    }
                    obtainVivoChannelInfoSuccess = true;
                    // Removing the timeout stops the handler from verifying the same token a
                    // second time.
                    handler.removeMessages(EVENT_WAIT_CHANNEL_INFO);
                    doVerifyToken(token, vivoChannelInfo);
                }
            });
        }
    }

    /**
     * Builds a platform user with the vivo token and a pdata JSON holding vivo_channel, with uid
     * and name left empty, then has the base class verify it.
     */
    private void doVerifyToken(String token, String vivoChannelInfo) {
        try {
            JSONObject pdataObject = new JSONObject();
            pdataObject.put("vivo_channel", vivoChannelInfo);
            GameUPlatformUser user = new GameUPlatformUser(platformContext);
            user.setPtoken(token);
            user.setPuid("");
            user.setPuname("");
            writeLog("sendLoginSuccessReq()");
            user.setPdata(pdataObject.toString());
            loginVerifyToken(platformContext, user, new GameULoginListener() {
                @Override
                public void loginSuccess(GameUser user) {
                    loginListener.loginSuccess(user);
                    // After a verified login, missed orders for this openid are requested; they
                    // arrive through the missed-order handler registered in init.
                    VivoUnionSDK.queryMissOrderResult(puid);
                }

                @Override
                public void loginFail(int i, String s) {
                    // A failed verification restarts vivo login instead of reporting loginFail to
                    // the game.
                    VivoUnionSDK.login((Activity) platformContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        // Every payment first asks vivo for orders still pending from earlier sessions.
        VivoUnionSDK.queryMissOrderResult(puid);
        super.pay(context, order, listener);
    }

    @Override
    protected void payPlatform(Context context, GameUOrder order, final String moid, String data, final GameUPayListener listener) {
        payListener = listener;
        initVivoChannel(context);
        String appId = "", vivoSignature = "", productName = "", productDesc = "", notifyUrl = "", orderAmount = "";
        try {
            JSONObject payJson = new JSONObject(data);
            appId = payJson.optString("appId", appid);
            vivoSignature = payJson.optString("vivoSignature", "");
            productName = payJson.optString("productName", order.getProductName());
            productDesc = payJson.optString("productDesc", order.getProductName());
            notifyUrl = payJson.optString("notifyUrl", "");
            // Default amount is the real pay money times 100 as a float string, for example 6
            // becomes "600.0".
            orderAmount = payJson.optString("orderAmount", order.getRealPayMoney() * 100.0F + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        writeLog("开始支付：" + orderAmount + ", moid:" + moid + ",puid:" + puid);
        if (gameData == null) {
            gameData = new GameUGameData();
        }
        // moid serves as both the cp order number and the ext info, which is why checkOrder can
        // key its counter on getCpOrderNumber.
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(appId)
                .setCpOrderNo(moid)
                .setExtInfo(moid)
                .setNotifyUrl(notifyUrl)
                .setOrderAmount(orderAmount)
                .setProductDesc(productDesc)
                .setProductName(productName)
                .setVivoSignature(vivoSignature)
                .setExtUid(puid)
                .build();
        VivoUnionSDK.payV2((Activity) context, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int vivoRespCode, final OrderResultInfo orderResultInfo) {
                // A null result gives payFail(-1) with the raw vivo code in the message.
                if(orderResultInfo == null){
                    listener.payFail(-1, "支付异常, vivoRespCode：" + vivoRespCode);
                    return;
                }

                writeLog("onVivoPayResult：" + vivoRespCode + ", vivoOrderID:" + orderResultInfo.getTransNo());
                // Code 0 does not report success directly: the counter starts at 0 and a server
                // check runs after 5 s, and only that check calls paySuccess.
                if (vivoRespCode == 0) {
                    orders.put(orderResultInfo.getCpOrderNumber(), 0);
                    handler.sendMessageDelayed(handler.obtainMessage(EVENT_DELAY_DELIVERY, orderResultInfo), DELAY_DELIVERY_TIME);
                } else if (vivoRespCode == -1) {
                    writeLog("支付取消");
                    listener.payFail(-2, "支付取消");
                } else if (vivoRespCode == -100) {
                    writeLog("支付状态未知");
                    checkOrder(orderResultInfo, false);
                } else {
                    writeLog("支付异常");
                    listener.payFail(-1, "支付异常，code:" + vivoRespCode);
                }
            }
        });
    }

    @Override
    public void showFXRealNameView() {
        super.showFXRealNameView();
        VivoUnionSDK.fillRealNameInfo((Activity) platformContext, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int realNameStatus) {
                switch (realNameStatus) {
                    case 0:
                        writeLog("用户已实名制");
                        Toast.makeText(platformContext, "用户已实名制", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        writeLog("实名制成功");
                        Toast.makeText(platformContext, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        writeLog("实名制失败");
                        Toast.makeText(platformContext, "实名制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        writeLog("实名状态未知");
                        Toast.makeText(platformContext, "实名状态未知", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        writeLog("apk版本不支持，请去应用商店更新vivo服务安全插件");
                        Toast.makeText(platformContext, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        writeLog("非vivo手机不支持");
                        Toast.makeText(platformContext, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        });
    }

    /**
     * Collects the vivo trans numbers and reports them as complete; null or empty lists do
     * nothing, and errors from the report are only printed.
     */
    private void paySuccessNotify(final List<OrderResultInfo> orderResultInfos, final boolean isSupplement) {
        if (orderResultInfos != null && !orderResultInfos.isEmpty()) {
            List<String> orderResultList = new ArrayList<>();

            for (int i = 0; i < orderResultInfos.size(); ++i) {
                OrderResultInfo orderResultInfo = orderResultInfos.get(i);
                orderResultList.add(orderResultInfo.getTransNo());
            }
            try {
                VivoUnionSDK.reportOrderComplete(orderResultList, isSupplement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void logout(Context context, final GameULogoutListener listener) {
        super.logout(context, listener);
        writeLog("logout()");
        if (switchAccountListener != null) {
            switchAccountListener.logoutSuccess();
        }
    }

    @Override
    public void reportData(GameUGameData gameData) {
        super.reportData(gameData);
        VivoPlatformSDK.gameData = gameData;
        try {
            if (gameData != null) {
                if (gameData.getDataType() == 1003) {
                    writeLog("vivo reportData:" + gameData.toString());
                    VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(gameData.getRoleId(), gameData.getRoleLevel() + "", gameData.getRoleName(), gameData.getZoneId(), gameData.getZoneName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出接口
     */
    @Override
    public void exit(final Context context, final GameUExitListener listener) {
        super.exit(context, listener);
        // Confirming exit reports the exit event and calls exitSuccess after 500 ms; cancelling
        // never calls the listener.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                reportSDKExitEvent();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.exitSuccess();
                    }
                }, 500);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops pending delivery retries and channel-info timeouts before the vivo SDK is reset.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        VivoUnionSDK.reset();
    }

    @Override
    public boolean isFeatureSupported(int featureId) {
        // Adds the forum and user-center features to whatever the base class supports.
        return super.isFeatureSupported(featureId) || featureId == IData.FEATURE_BBS || featureId == IData.FEATURE_USERCENTER;
    }

    @Override
    public void performFeature(int featureId, GameUGoPageListener listener) {
        super.performFeature(featureId, listener);
        if (featureId == IData.FEATURE_BBS) {
            VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        } else if (featureId == IData.FEATURE_USERCENTER) {
            // The user center opens the vivo game center with the global SDK context, which must
            // be an Activity.
            VivoUnionSDK.jumpGameCenter((Activity) GameUSDK.getInstance().getContext());
        }
    }

    /**
     * Shared between the channel-info callback, which sets it, and the handler timeout, which
     * checks it before verifying the token without channel info.
     */
    private static boolean obtainVivoChannelInfoSuccess = false;
    /**
     * Message code for the 3 s channel-info timeout in sendLoginSuccessReq.
     */
    private final static int EVENT_WAIT_CHANNEL_INFO = 999;
}
