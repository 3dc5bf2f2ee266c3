/*
 * Handles the two server steps of a share. requestShareParams posts the game id and scene, takes
 * the appid field from the answer's data, stores it as WeChat params for scenes 1 and 2 or as QQ
 * params otherwise, and then calls ShareCore.realShare. Any failure in that step goes to
 * ShareCore.errorCallback with code -1, and realShare is not reached. reportShareData posts the
 * share's tags and only logs the outcome.
 */
package com.game.usdk.plugin.share;

import com.game.usdk.GameUSDK;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.params.QQShareParams;
import com.game.usdk.plugin.share.params.WxShareParams;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the SDK server for the scene's app id and records each share there.
 */
public class DefaultShareInnerParamsCallback implements IShareInnerParamsCallback {
    static final String SHARE_PARAMS_URL = "https://api.example/sdk/share_params";
    static final String SHARE_REPORT_URL = "https://api.example/sdk/share_report";

    @Override
    public void requestShareParams(final ShareOptions shareOptions) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", GameUSDK.getInstance().getAppId());
        params.put("scene", String.valueOf(shareOptions.getScene()));
        // SDKNetworkApi posts its callbacks to the main looper, so realShare and errorCallback are
        // called on the main thread.
        new SDKNetworkApi(ShareCore.instance().getContext(), false).postRequest(SHARE_PARAMS_URL, params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                String appId;
                try {
                    // data is the answer's data field as JSON text, e.g. {"appid":"abc"} gives
                    // appId abc; empty or non-object data, or no appid key, lands in the catch.
                    appId = new JSONObject(data).getString("appid");
                } catch (Exception e) {
                    ShareCore.instance().errorCallback(-1, "分享参数错误");
                    return;
                }
                int scene = shareOptions.getScene();
                // Scenes 1 and 2 get WeChat params with an empty secret; every other scene value,
                // including 0, gets QQ params.
                if (scene == 1 || scene == 2) {
                    shareOptions.getShareParams().setWxShareParams(new WxShareParams(appId, ""));
                } else {
                    shareOptions.getShareParams().setQQShareParams(new QQShareParams(appId));
                }
                // Runs only after the params are stored, since a scene's init reads the app id
                // from them.
                ShareCore.instance().realShare(shareOptions);
            }

            @Override
            public void onError(int serverCode, String message, String rawServerResult) {
                // A server refusal and a network failure both report code -1, with the message
                // appended to a fixed prefix.
                ShareCore.instance().errorCallback(-1, "获取分享参数失败：" + message);
            }

            @Override
            public void onNetError(String errorMsg) {
                ShareCore.instance().errorCallback(-1, "获取分享参数失败：" + errorMsg);
            }
        });
    }

    @Override
    public void reportShareData(ShareOptions shareOptions) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", GameUSDK.getInstance().getAppId());
        params.put("scene", String.valueOf(shareOptions.getScene()));
        params.put("model", String.valueOf(shareOptions.getModel()));
        params.put("type", String.valueOf(shareOptions.getType()));
        params.put("scene_flag", shareOptions.getSceneFlag());
        // from is "0" unless setFrom changed it; a null sceneFlag or from is sent as an empty
        // value, because SDKNetworkApi encodes null as empty.
        params.put("from", shareOptions.getFrom());
        // No context is passed; the SDKNetworkApi constructor does not use it.
        new SDKNetworkApi(null, false).postRequest(SHARE_REPORT_URL, params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Report outcomes are only logged and never reach the share callbacks, so a failed
                // report does not fail the share.
                LoggerU.d("share reported");
            }

            @Override
            public void onError(int serverCode, String message, String rawServerResult) {
                LoggerU.w("share report refused: " + serverCode + ", " + message);
            }

            @Override
            public void onNetError(String errorMsg) {
                LoggerU.w("share report not sent: " + errorMsg);
            }
        });
    }
}
