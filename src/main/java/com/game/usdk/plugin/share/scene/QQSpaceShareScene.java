/*
 * Shares links to Qzone through the Tencent SDK. init creates the Tencent instance from the QQ app
 * id, without a FileProvider authority. urlShare forwards title, description, target URL and
 * thumbnail URL to shareToQzone, while text, image and mini program shares report -8. The share
 * runs only when the instance exists and the context from init is an Activity. SDK results map to
 * ShareCore's errorCallback: 0 for completion, -5 with the SDK message for error, and -4 for
 * cancel.
 */
package com.game.usdk.plugin.share.scene;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.usdk.plugin.share.ShareCore;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.MiniProgramShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQSpaceShareScene extends BaseShareScene {
  private Context context;
  private Tencent tencent;

  @Override
  public void init(Context context, ShareOptions shareOptions) {
    wLog("init()" + shareOptions);
    this.context = context;
    // The app id is read from the options' QQ params; a missing params object fails here, before
    // any share.
    this.tencent = Tencent.createInstance(shareOptions.getShareParams().getQQShareParams().appId, context.getApplicationContext());
  }

  @Override
  public void textShare(TextShareConfig config) {
    super.textShare(config);
    ShareCore.instance().errorCallback(-8, "暂不支持纯文本分享");
  }

  @Override
  public void imageShare(ImageShareConfig config) {
    super.imageShare(config);
    ShareCore.instance().errorCallback(-8, "暂不支持纯图片分享");
  }

  @Override
  public void urlShare(UrlShareConfig config) {
    super.urlShare(config);
    qqShareCore(config.getTitle(), config.getDesc(), config.getShareUrl(), config.getThumbUrl());
  }

  @Override
  public void miniProgramShare(MiniProgramShareConfig config) {
    super.miniProgramShare(config);
    ShareCore.instance().errorCallback(-8, "暂不支持小程序分享");
  }

  @Override
  protected void wLog(String s) {
    // Uses the same log prefix as QQShareScene, so entries from the two scenes cannot be told
    // apart in the log.
    LoggerU.i("[QQShareScene] " + s);
  }

  private void qqShareCore(String title, String desc, String targetUrl, String imgUrl) {
    // If either check fails the method returns with no callback, so the caller hears nothing.
    if (tencent != null && context instanceof Activity) {
      Bundle params = new Bundle();
      params.putInt("req_type", 1);
      params.putString("title", title);
      params.putString("summary", desc);
      params.putString("targetUrl", targetUrl);
      // The image URLs are passed as a list; the single thumbnail URL is wrapped, and a null
      // imgUrl still adds one null entry.
      ArrayList<String> imageUrls = new ArrayList<>();
      imageUrls.add(imgUrl);
      params.putStringArrayList("imageUrl", imageUrls);
      tencent.shareToQzone(((Activity) this.context), params, new IUiListener() {
        @Override
        public void onComplete(Object o) {
          // Completion goes through errorCallback with code 0, as in QQShareScene's image share.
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

  }
}
