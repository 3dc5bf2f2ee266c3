/*
 * Runs every share request through one lazily created instance that holds a weakly referenced
 * Context, the last options, the chosen scene handler, the result callback and a loading dialog.
 * Callers call with() and then oneKeyShare(), which may show a ShareSelector to pick a scene
 * before dispatchShare() runs. dispatchShare() either calls realShare() right away or shows the
 * loading dialog and asks the inner-params callback to request share parameters. realShare()
 * settles the model, builds a scene handler in init(), shares and reports. Every failure goes
 * through errorCallback(), which closes the dialog and forwards the code and message to the stored
 * callback.
 */
package com.game.usdk.plugin.share;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.game.usdk.plugin.share.config.BaseShareConfig;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.plugin.share.params.QQShareParams;
import com.game.usdk.plugin.share.params.ShareParams;
import com.game.usdk.plugin.share.params.WxShareParams;
import com.game.usdk.plugin.share.scene.BaseShareScene;
import com.game.usdk.plugin.share.scene.DefaultShare;
import com.game.usdk.plugin.share.scene.QQShareScene;
import com.game.usdk.plugin.share.scene.QQSpaceShareScene;
import com.game.usdk.plugin.share.scene.WxShareScene;
import com.game.usdk.xutils.http.utils.LoadingBuilder;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ShareCore {
    /**
     * Assigned only in init(), so getShareOptions() returns null until the first realShare() gets
     * past its checks.
     */
    private ShareOptions shareOptions;
    //注意静态局部变量内存泄漏问题
    private WeakReference<Context> refContext;

    /**
     * Created on the first instance() call and never reset in this class.
     */
    private static ShareCore INSTANCE;
    /**
     * Rebuilt by init() on every realShare(); in local mode realShare() swaps it for a
     * DefaultShare before sharing.
     */
    private BaseShareScene shareScene;
    /**
     * Overwritten by each oneKeyShare() call; errorCallback() reads this field directly, so
     * failures before the first oneKeyShare() reach no callback.
     */
    private IShareCallback shareCallback;
    /**
     * Created anew by each dispatchShare(); realShare() dismisses it first, and errorCallback()
     * dismisses it only while it is showing.
     */
    private Dialog loadingDialog;

    //对外 部分内部参数的具体实现，外部实现
    private IShareInnerParamsCallback shareInnerParamsCallback;

    private ShareCore() {
    }

    public static ShareCore instance() {
        if (INSTANCE == null) {
            INSTANCE = new ShareCore();
        }
        return INSTANCE;
    }

    /**
     * A null context is ignored and the previous reference is kept; returns this so calls can be
     * chained.
     */
    public ShareCore with(Context context) {
        if (context != null) {
            refContext = new WeakReference<>(context);
        }
        return this;
    }

    /**
     * Creates and stores a DefaultShareCallback only when none is set; errorCallback() does not go
     * through this getter.
     */
    public IShareCallback getShareCallback() {
        if (shareCallback == null) {
            shareCallback = new DefaultShareCallback();
        }
        return shareCallback;
    }

    public void setShareInnerParamsCallback(IShareInnerParamsCallback shareInnerParamsCallback) {
        this.shareInnerParamsCallback = shareInnerParamsCallback;
    }

    /**
     * Lazily falls back to DefaultShareInnerParamsCallback, which realShare() and dispatchShare()
     * use for reporting and for requesting parameters.
     */
    public IShareInnerParamsCallback getShareInnerParamsCallback() {
        if (shareInnerParamsCallback == null) {
            shareInnerParamsCallback = new DefaultShareInnerParamsCallback();
        }
        return shareInnerParamsCallback;
    }

    public ShareOptions getShareOptions() {
        return this.shareOptions;
    }

    public Context getContext() {
        if (this.refContext != null) {
            return this.refContext.get();
        }
        return null;
    }

    /**
     * Picks the handler by scene number: 1 and 2 both map to WxShareScene, 3 to QQ, 4 to QQ Space,
     * and any other value, such as 0 or -1, maps to DefaultShare. The chosen handler is then
     * initialised with the same options.
     */
    private void init(Context context, ShareOptions shareOptions) {
        this.shareOptions = shareOptions;
        switch (shareOptions.getScene()) {
            //1：微信会话，2：微信朋友圈
            case 1:
            case 2:
                shareScene = new WxShareScene();
                break;
            //QQ
            case 3:
                shareScene = new QQShareScene();
                break;
            //QQ空间
            case 4:
                shareScene = new QQSpaceShareScene();
                break;
            default:
                shareScene = new DefaultShare();
                break;
        }
        shareScene.init(context, shareOptions);
    }

    /**
     * 内部调用分享
     */
    public void realShare(ShareOptions shareOptions) {
        // The dialog may have been shown by dispatchShare() while parameters were being fetched,
        // so it is closed before any outcome.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (shareOptions == null) {
            errorCallback(-1, "shareOptions参数不能为空！");
            return;
        }

        //微信模式（2），需要必要参数
        if (shareOptions.getModel() == 2 && !shareOptions.getShareParams().isParamsConfig(shareOptions.getScene())) {
            errorCallback(-1, "AppID 等必要参数不能为空！");
            return;
        }

        //采取默认模式（0）
        if (shareOptions.getModel() == 0) {
            //未配置参数，采用本地分享（1）
            if (!shareOptions.getShareParams().isParamsConfig(shareOptions.getScene())) {
                shareOptions.setModel(1);
            } else {
                //已配置参数，采用微信分享模式（2）
                shareOptions.setModel(2);
            }
        }
        // Relies on with() having set a context earlier; the reference is read without a null
        // check.
        init(this.refContext.get(), shareOptions);
        if (shareScene != null) {
            try {
                //本地模式统一走默认分享
                if (shareOptions.getModel() == 1) {
                    shareScene = new DefaultShare();
                }
                // Reporting runs only if share() returns normally; any exception becomes code -2
                // with the exception message.
                shareScene.share(shareOptions);
                //上报数据
                getShareInnerParamsCallback().reportShareData(shareOptions);
            } catch (Exception e) {
                e.printStackTrace();
                errorCallback(-2, e.getMessage());
            }
        }
    }

    /**
     * 一键分享
     */
    public void oneKeyShare(final ShareOptions shareOptions, IShareCallback shareCallback) {
        // Both checks run before the callback below is stored, so their failures go to whatever
        // callback an earlier call left behind.
        if (getContext() == null) {
            errorCallback(-1, "分享的Context不能为空，请先设置");
            return;
        }

        if (shareOptions == null) {
            errorCallback(-1, "shareOptions 参数不能为空，请先设置");
            return;
        }

        this.shareCallback = shareCallback;

        //未指定场景且非本地模式（1）时，先弹出场景选择
        if (shareOptions.getScene() == 0 && shareOptions.getModel() != 1) {
            new ShareSelector(this.getContext()).show(shareOptions, new ShareSelector.OnShareSceneSelectListener() {
                @Override
                public void onSelect(ShareOptions shareOptions) {
                    dispatchShare(shareOptions);
                }
            });
        } else {
            dispatchShare(shareOptions);
        }
    }

    private void dispatchShare(ShareOptions shareOptions) {
        if (shareOptions == null) {
            errorCallback(-1, "shareOptions 参数不能为空，请先设置");
            return;
        }

        // Back can cancel the dialog but a touch outside cannot; it is only shown on the
        // remote-parameter branch.
        this.loadingDialog = LoadingBuilder.createDialog(getContext(), "分享中...");
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setCancelable(true);
        //本地模式或者 已经完成相关参数配置
        if (shareOptions.getModel() == 1 || shareOptions.getShareParams().isParamsConfig(shareOptions.getScene())) {
            //直接分享
            realShare(shareOptions);
        } else {
            //展示遮罩
            if (this.loadingDialog != null) {
                this.loadingDialog.show();
            }
            //走云控缓存分享参数方案
            getShareInnerParamsCallback().requestShareParams(shareOptions);
        }
    }

    /**
     * Empty or null JSON returns silently with no callback at all.
     */
    public void shareFromJS(final Context context, String shareJsonStr) {
        if (TextUtils.isEmpty(shareJsonStr)) {
            return;
        }
        ShareOptions shareOptions = parseShareJsonConfig(shareJsonStr);
        // The callback adds a toast of the message and its code on failure, and success only runs
        // the default behaviour.
        ShareCore.instance().with(context).oneKeyShare(shareOptions, new DefaultShareCallback() {
            @Override
            public void shareFail(int code, String msg) {
                super.shareFail(code, msg);
                ToastUtil.toast(context, msg + "（错误码" + code + "）");
            }

            @Override
            public void shareSuccess() {
                super.shareSuccess();
            }
        });
    }

    /**
     * Reads the top-level keys scene, type, model, wxAppId, qqAppId and sceneName, with missing
     * keys defaulting to 0 or an empty string. It then reads a config object whose nested text,
     * image or url object is chosen by type. Example:
     * {"scene":1,"type":3,"config":{"url":{"shareUrl":...,"thumbUrl":...,"title":...,"desc":...}}}
     * yields a UrlShareConfig for scene 1.
     */
    private ShareOptions parseShareJsonConfig(String shareJsonStr) {
        LoggerU.i("shareFromJS parseShareJsonConfig:" + shareJsonStr);
        int scene = 0, type = 0, model = 0;
        String wxAppId = "", qqAppId = "", sceneName = "";
        BaseShareConfig shareConfig = null;
        try {
            JSONObject shareJsonObj = new JSONObject(shareJsonStr);
            scene = shareJsonObj.optInt("scene", 0);
            type = shareJsonObj.optInt("type", 0);
            model = shareJsonObj.optInt("model", 0);
            wxAppId = shareJsonObj.optString("wxAppId", "");
            qqAppId = shareJsonObj.optString("qqAppId", "");
            sceneName = shareJsonObj.optString("sceneName", "");
            JSONObject configObj = shareJsonObj.optJSONObject("config");
            // A text config is the fallback when config is absent or type is not 1, 2 or 3.
            shareConfig = new TextShareConfig();
            if (configObj != null) {
                //1：文本，2：图片，3：网页
                if (type == 1) {
                    // Inside a typed branch, a missing nested object or a missing key throws; the
                    // catch below turns that into a null result.
                    JSONObject textConfigObj = configObj.optJSONObject("text");
                    shareConfig = new TextShareConfig();
                    ((TextShareConfig) shareConfig).setContent(textConfigObj.getString("content"));
                    ((TextShareConfig) shareConfig).setDesc(textConfigObj.getString("desc"));
                } else if (type == 2) {
                    JSONObject imageConfigObj = configObj.optJSONObject("image");
                    shareConfig = new ImageShareConfig();
                    ((ImageShareConfig) shareConfig).setImageUrl(imageConfigObj.getString("imageUrl"));
                    ((ImageShareConfig) shareConfig).setImageDesc(imageConfigObj.getString("imageDesc"));
                } else if (type == 3) {
                    JSONObject urlConfigObj = configObj.optJSONObject("url");
                    shareConfig = new UrlShareConfig();
                    ((UrlShareConfig) shareConfig).setShareUrl(urlConfigObj.getString("shareUrl"));
                    ((UrlShareConfig) shareConfig).setThumbUrl(urlConfigObj.getString("thumbUrl"));
                    ((UrlShareConfig) shareConfig).setTitle(urlConfigObj.getString("title"));
                    ((UrlShareConfig) shareConfig).setDesc(urlConfigObj.getString("desc"));
                }
            }

            ShareParams shareParams = new ShareParams();
            shareParams.setQQShareParams(new QQShareParams(qqAppId));
            // The second WeChat argument is always empty on this path.
            shareParams.setWxShareParams(new WxShareParams(wxAppId, ""));
            ShareOptions shareOptions = new ShareOptions.Builder()
                    .params(shareParams).scene(scene).model(model)
                    .type(type, shareConfig).sceneFlag(sceneName)
                    .build();
            // This path sets from to "1"; no other shown caller sets it.
            shareOptions.setFrom("1");
            return shareOptions;
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure there are no options, so oneKeyShare reports -1.
            return null;
        }
    }

    /**
     * Logs under the GameUSDK tag whether or not a callback is set, so failures stay visible in
     * the log even with no listener.
     */
    public void errorCallback(int code, String msg) {
        Log.e("GameUSDK", "code: " + code + " ,msg: " + msg);
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        if (this.shareCallback != null) {
            this.shareCallback.shareFail(code, msg);
        }
    }
}
