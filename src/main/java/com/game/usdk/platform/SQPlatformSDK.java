/*
 * Bridges the generic platform layer to the SQGamesSDK singleton. Each lifecycle hook and feature
 * call is forwarded to the singleton, with the context or platformContext cast to Activity, and
 * its callbacks are translated into the GameU listeners. initPlatform has to run first: it hands
 * the H5 flag to the SDK, starts it, reports the init result and registers a back-to-login
 * listener that tells switchAccountListener a logout succeeded. Login passes the SDK's app_pst
 * token and login account on to loginVerifyToken. Payment forwards a prepared payData string, and
 * role reports are packed into a Bundle under the SDK's key names.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IData;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.games37.h5gamessdk.BaseGameSDKCallback;
import com.games37.h5gamessdk.SQGamesSDK;
import com.games37.h5gamessdk.SQSDKCallback;
import com.games37.h5gamessdk.model.UserInformation;
import com.gamesdk.baselibs.utils.Logger;

import java.util.Properties;

public class SQPlatformSDK extends Platform {

    /**
     * Tag for the android Log calls in the init, login and pay failure paths.
     */
    public static final String TAG = "SQPlatformSDK";

    static {
        // Runs once when the class loads, so debug logging is on for both loggers before any
        // instance exists.
        LoggerU.setDebugLevel(Log.DEBUG);
        Logger.setDebugLevel(3);
        Logger.setDebug(true);
    }
    public SQPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        LoggerU.i("[SQPlatformSDK] onCreate");
    }

    @Override
    protected boolean isIgnoreReportEvent() {
        // Reads SDK_CONFIG_FORCE_PERMISSION from game.cfg, with "-1" as the default when the key
        // is absent. So a missing key or the value -1 returns true, "0" returns false, and a
        // non-numeric value or a read error falls back to the superclass answer.
        int flag = -1;
        try {
            Properties properties = SDKTools.readPropertites(GameUSDK.getInstance().getContext(), "game.cfg");
            String flagStr = properties.getProperty("SDK_CONFIG_FORCE_PERMISSION", flag + "");
            flag = Integer.parseInt(flagStr);
            return flag == -1;
        } catch (Exception e) {
            e.printStackTrace();
            return super.isIgnoreReportEvent();
        }
    }

    @Override
    public void initPlatform(final Context context, final GameUInitListener listener) {
        LoggerU.e("[SQPlatformSDK] init");
        // The H5 flag is set before onCreate and sqSDKInit, so it is in place when they run.
        SQGamesSDK.getInstance().setFromH5(GameUSDK.getInstance().isFromH5());
        // The context must be an Activity, or this cast throws ClassCastException.
        SQGamesSDK.getInstance().onCreate((Activity) context);
        SQGamesSDK.getInstance().sqSDKInit((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // The init outcome reaches the listener only through this callback, not when
                // sqSDKInit returns.
                listener.initSuccess();
                Log.i(TAG, "初始化成功");
            }

            @Override
            public void onFailure(int i, String s) {
                // The listener always gets code -1 with the SDK's own message.
                listener.initFail(-1, s);
                Log.e(TAG, "初始化失败：" + s);
            }
        });

        // When the SDK reports a return to its login view, a non-null switchAccountListener is
        // told the logout succeeded, and failures are ignored.
        SQGamesSDK.getInstance().sqSDKBackLoginViewListener(new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                if (switchAccountListener != null) {
                    switchAccountListener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void loginPlatform(final Context context, final GameULoginListener listener) {
        SQGamesSDK.getInstance().sqSDKLogin((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // These three Bundle reads discard their values; only app_pst below is kept, and
                // it becomes the platform token.
                bundle.get("code");
                bundle.get("msg");
                String token = bundle.getString("app_pst");
                bundle.get("expire_time");

                // The uid is only logged; the puid below is taken from the login account instead.
                LoggerU.i("37SDK登录成功,uid:" + UserInformation.getInstance().getmUser().getUid());
                GameUPlatformUser user = new GameUPlatformUser(context);
                user.setPuid(UserInformation.getInstance().getmUser().getLogin_account());
                user.setPtoken(token);
                // Success or failure of login is reported from loginVerifyToken with this
                // listener, not from this callback.
                loginVerifyToken(context, user, listener);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, "登录失败：" + s);
                // The listener is not null-checked here, and the code is always -1.
                listener.loginFail(-1, s);
            }
        });
    }

    @Override
    public void payPlatform(final Context context, final GameUOrder order, String moid, String payData, final GameUPayListener listener) {
        LoggerU.i("sq data:" + payData);
        // Null or empty payData shows a toast and fails the pay.
        if (TextUtils.isEmpty(payData)) {
            CommonUtils.showToast(context, "支付参数 [payData] 异常");
            LoggerU.e("支付参数 [payData] 异常");
            if (listener != null) {
                listener.payFail(-1, "支付参数 [payData] 异常");
            }
            return;
        }
        // The listener is null-checked in both callbacks, so a null listener lets the pay run
        // without any report.
        SQGamesSDK.getInstance().sqSDKGamePay((Activity) context, payData, new SQSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                if (listener != null) {
                    listener.paySuccess();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (listener != null) {
                    // The SDK's failure code is replaced by -1, and only its message is kept.
                    listener.payFail(-1, s);
                }
            }
        });
    }

    @Override
    public void logout(final Context context, final GameULogoutListener listener) {
        // The superclass logout runs before the SDK logout is requested.
        super.logout(context, listener);
        SQGamesSDK.getInstance().sqSDKLogout((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // The toast shows on every successful logout, but sdkLogout and logoutSuccess run
                // only when a listener was given.
                CommonUtils.showToast(context, "登出成功，再次点击登录将弹出登录界面");
                if (listener != null) {
                    sdkLogout();
                    listener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                if (listener != null) {
                    // Unlike login and pay, the SDK's own failure code is passed through
                    // unchanged.
                    listener.logoutFail(code, s);
                }
            }
        });
    }

    @Override
    public void reportData(GameUGameData roleData) {
        // The superclass reportData runs first, then the same data is sent to the SDK.
        super.reportData(roleData);
        Bundle bundle = new Bundle();
        bundle.putString("serverId", roleData.getZoneId());
        bundle.putString("serverName", roleData.getZoneName());
        bundle.putString("roleId", roleData.getRoleId());
        bundle.putString("roleName", roleData.getRoleName());
        // Numeric fields are sent as text through string concatenation, and a null extData becomes
        // the text "null".
        bundle.putString("roleLevel", roleData.getRoleLevel() + "");
        bundle.putString("balance", roleData.getBalance() + "");
        bundle.putString("vipLevel", roleData.getVipLevel() + "");
        bundle.putString("extData", roleData.getExtData() + "");
        // Only 3000 and 1001 to 1004 are copied as dataType. 1005 to 1007 and any other value just
        // log a warning, so, for example, type 1006 is still reported, only without a dataType
        // key.
        switch (roleData.getDataType()) {
            case 3000:
                bundle.putInt("dataType", 3000);
                break;
            case 1001:
                bundle.putInt("dataType", 1001);
                break;
            case 1002:
                bundle.putInt("dataType", 1002);
                break;
            case 1003:
                bundle.putInt("dataType", 1003);
                break;
            case 1004:
                bundle.putInt("dataType", 1004);
                break;
            case 1005:
                LoggerU.w("data report type [GAMEDATA_TYPE_EXIT] don\'t support!");
                break;
            case 1006:
                LoggerU.w("data report type [GAMEDATA_TYPE_INGOT_CONSUME] don\'t support!");
                break;
            case 1007:
                LoggerU.w("data report type [GAMEDATA_TYPE_POWER_CHANGE] don\'t support!");
                break;
            default:
                LoggerU.w("data report type [" + roleData.getDataType() + "] don\'t support!");
        }
        // The report is sent for every data type, including unsupported ones, using
        // platformContext as the Activity.
        SQGamesSDK.getInstance().sqSDKReportRoleInfo((Activity) this.platformContext, bundle);
    }

    @Override
    public void exit(final Context context, final GameUExitListener listener) {
        super.exit(context, listener);
        // Only a successful exit reaches the listener; on failure the listener is never called.
        SQGamesSDK.getInstance().sqSDKExit((Activity) context, new BaseGameSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // The listener is not null-checked here, so a null listener throws once the SDK
                // confirms the exit.
                listener.exitSuccess();
            }


            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume, destroy, restart and activity-result calls forward to the SDK after the
        // superclass runs, and each needs platformContext to be an Activity.
        SQGamesSDK.getInstance().onPause((Activity) this.platformContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        SQGamesSDK.getInstance().onResume((Activity) this.platformContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SQGamesSDK.getInstance().onDestroy((Activity) this.platformContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SQGamesSDK.getInstance().onActivityResult((Activity) this.platformContext, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Permission results and new intents are forwarded without an Activity argument.
        SQGamesSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SQGamesSDK.getInstance().onNewIntent(intent);
    }

    /**
     * The body is empty, so the listener is never called back.
     */
    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
    }

    @Override
    public void onStart() {
        // onStart and onStop call the SDK before the superclass, the reverse of the other
        // lifecycle hooks.
        SQGamesSDK.getInstance().onStart((Activity) this.platformContext);
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SQGamesSDK.getInstance().onRestart((Activity) this.platformContext);
    }

    @Override
    public void onStop() {
        SQGamesSDK.getInstance().onStop((Activity) this.platformContext);
        super.onStop();
    }

    @Override
    public void performFeature(int feature, final GameUGoPageListener listener) {
        super.performFeature(feature, listener);
        // FEATURE_SERVICE opens the user center with page 3 and FEATURE_USERCENTER with page 1,
        // while FEATURE_BIND_PHONE starts phone binding. Any other feature reaches only the
        // superclass, and the listener is used only by the bind-phone branch.
        if (feature == IData.FEATURE_SERVICE) {
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity) this.platformContext, 3);
        } else if (feature == IData.FEATURE_USERCENTER) {
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity) this.platformContext, 1);
        } else if (feature == IData.FEATURE_BIND_PHONE) {
            SQGamesSDK.getInstance().sqBindPhone((Activity) this.platformContext, new BaseGameSDKCallback() {
                @Override
                public void onSuccess(int i, Bundle bundle) {
                    if (listener != null) {
                        // The SDK's result code is passed straight through as the performed
                        // feature's code.
                        listener.performSuccess(i);
                    }
                }


                @Override
                public void onFailure(int i, String s) {
                    if (listener != null) {
                        listener.performFail(i, s);
                    }
                }
            });
        }
    }

    @Override
    public void openWebView(String url, GameUGoPageListener listener) {
        // Opens the URL under a fixed page title with an empty Bundle, and the listener is never
        // called.
        SQGamesSDK.getInstance().sqLoadUrl((Activity) this.platformContext, url, "网页内容", new Bundle());
    }
}
