/*
 * Shares to QQ through the Tencent SDK. init creates the Tencent instance from the configured QQ
 * app id, with a FileProvider authority of package name plus ".sharefileprovider". Image and URL
 * shares build a Bundle and call shareToQQ; text and mini program shares report -8. SDK calls run
 * only when the instance exists and the context given to init is an Activity; otherwise nothing is
 * sent and no callback fires. Cancel maps to -4 and error to -5 with the SDK message.
 */
package com.game.usdk.plugin.share.scene;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.plugin.share.ShareCore;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.MiniProgramShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.xutils.ImageDownLoader;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

public class QQShareScene extends BaseShareScene {
  private Context context;
  private Tencent tencent;
  /**
   * Built from the package name with the same suffix DefaultShare uses, so both refer to one
   * provider.
   */
  private String authorities;

  @Override
  public void init(Context context, ShareOptions shareOptions) {
    wLog("init()" + shareOptions);
    this.context = context;
    Tencent.setIsPermissionGranted(true);
    authorities = context.getPackageName() + ".sharefileprovider";
    // The app id comes from the options' QQ params. init must run before any share, since a null
    // tencent makes both SDK paths skip silently.
    this.tencent = Tencent.createInstance(shareOptions.getShareParams().getQQShareParams().appId, context.getApplicationContext(), authorities);
  }

  @Override
  public void textShare(TextShareConfig config) {
    super.textShare(config);
    ShareCore.instance().errorCallback(-8, "暂不支持纯文本分享");
  }

  @Override
  public void imageShare(ImageShareConfig config) {
    super.imageShare(config);
    // Only the config's imageUrl is used; a bitmap set on the config is ignored by this scene.
    qqImageShare(config.getImageUrl());
  }

  @Override
  public void urlShare(UrlShareConfig config) {
    super.urlShare(config);
    qqUrlShare(config.getTitle(), config.getDesc(), config.getShareUrl(), config.getThumbUrl());
  }

  @Override
  public void miniProgramShare(MiniProgramShareConfig config) {
    super.miniProgramShare(config);
    ShareCore.instance().errorCallback(-8, "暂不支持小程序分享");
  }

  @Override
  protected void wLog(String s) {
    LoggerU.i("[QQShareScene] " + s);
  }

  private void qqImageShare(final String imagePath) {
    wLog("开始qq图片分享");
    // An empty path is rejected with -5 before any file or network access.
    if (TextUtils.isEmpty(imagePath)) {
      ShareCore.instance().errorCallback(-5, "本地图片地址不能为空");
      return;
    }
    // The prefix test also matches "https", so both schemes take the download path.
    if (imagePath.startsWith("http")) {
      // Remote images are downloaded first, then shared from the local path
      ImageDownLoader.getInstance(ShareCore.instance().getContext())
          .downloadImage(imagePath, new ImageDownLoader.OnImageLoaderListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String imagePath) {
              qqImageShare(imagePath);
            }
          });
    } else {
      qqImageInternalShare(imagePath);
    }
  }

  private void qqImageInternalShare(final String imagePath) {
    File f = new File(imagePath);
    if (!f.exists()) {
      ShareCore.instance().errorCallback(-5, "本地图片不存在");
      return;
    }

    try {
      // Files of 5 * 1024 * 1024 = 5,242,880 bytes or more are rejected with -5; a file of
      // 5,242,879 bytes passes.
      if (f.length() >= 5 * 1024 * 1024) {
        ShareCore.instance().errorCallback(-5, "图片太大，请压缩到5M内再分享!");
        wLog("doShareImageToQQ -- error: 图片太大，请压缩到5M内再分享!");
        return;
      }
      if (tencent != null && context instanceof Activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", imagePath);
        tencent.shareToQQ((Activity) context, bundle, new IUiListener() {
          @Override
          public void onComplete(Object o) {
            // Completion is reported as code 0 through errorCallback, not through shareSuccess as
            // the URL share does.
            ShareCore.instance().errorCallback(0, "分享已完成");
          }

          @Override
          public void onError(UiError uiError) {
            ShareCore.instance().errorCallback(-5, "分享失败：" + uiError.errorMessage);
          }

          @Override
          public void onCancel() {
            ShareCore.instance().errorCallback(-4, "取消分享");
          }

          @Override
          public void onWarning(int i) {
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * qq分享
   */
  private void qqUrlShare(String title, String desc, String targetUrl, String thumbUrl) {
    wLog("开始qq链接分享");
    try {
      if (tencent != null && context instanceof Activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", desc);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", thumbUrl);
        tencent.shareToQQ((Activity) context, bundle, new IUiListener() {
          @Override
          public void onComplete(Object o) {
            // Completion calls shareSuccess on the registered share callback directly.
            ShareCore.instance().getShareCallback().shareSuccess();
          }

          @Override
          public void onError(UiError uiError) {
            ShareCore.instance().errorCallback(-5, "分享失败：" + uiError.errorMessage);
          }

          @Override
          public void onCancel() {
            ShareCore.instance().errorCallback(-4, "取消分享");
          }

          @Override
          public void onWarning(int warningCode) {
            wLog("分享异常：" + warningCode);
            // Warnings become -2 with the code appended; for example, code 7 gives "分享异常7".
            ShareCore.instance().errorCallback(-2, "分享异常" + warningCode);
          }
        });
      }
    } catch (Exception e) {
      // Exceptions from building or sending the request are only printed, and no callback fires.
      e.printStackTrace();
    }
  }
}
