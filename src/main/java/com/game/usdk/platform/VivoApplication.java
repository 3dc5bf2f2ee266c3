/*
 * Application proxy that starts the Vivo union SDK. onProxyCreate reads APP_ID from the
 * config_sdk.properties asset, stops if it is empty, and otherwise marks the device platform and
 * calls initSdk. The other proxy hooks forward to the Application superclass and log.
 */
package com.game.usdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.interfaces.IData;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUParams;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Map;

public class VivoApplication extends Application implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        super.onCreate();
        LoggerU.d("VivoApplication.onProxyCreate");

        Map<String, String> configMap = SDKTools.getAssetPropConfig(this, "config_sdk.properties");
        GameUParams sdkParams = new GameUParams(configMap);
        String appid = sdkParams.getString("APP_ID");

        Log.e("PlatformSDK", "read params,appid:" + appid);

        // An empty or missing APP_ID returns before the device platform is set and before initSdk
        // runs, so the Vivo SDK stays uninitialised.
        if (TextUtils.isEmpty(appid)) {
            Log.e("PlatformSDK", "未配置appid/appkey，请检查");
            return;
        }

        DataReportManager.getInstance().setDevicePlatform(IData.DEVICE_FORM_YINGHE);
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        // The privacy-pass flag is fixed to false here, and the isDebug argument to initSdk is
        // also fixed to false rather than read from the config.
        vivoConfigInfo.setPassPrivacy(false);
        // 传入Application ，appId,isDebug,VivoConfigInfo
        VivoUnionSDK.initSdk(this, appid, false, vivoConfigInfo);
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        LoggerU.d("VivoApplication.attachBaseContext");
    }


    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LoggerU.d("VivoApplication.onProxyConfigurationChanged");
    }

    @Override
    public void onProxyTerminate() {
        super.onTerminate();
    }
}
