/*
 * Turns a share's content config into a WeChat open SDK media message and sends it to a chat or
 * the timeline. init must run first: it registers the app id that the server step stored in the
 * WeChat params, and it creates the API object that every send uses. Image and thumbnail URLs are
 * fetched with ImageDownLoader, whose callback arrives on the main thread. Failures go to
 * ShareCore.errorCallback with a negative code.
 */
package com.game.usdk.plugin.share.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.game.usdk.plugin.share.ShareCore;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.MiniProgramShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.xutils.ImageDownLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to a WeChat session (scene 1) or the timeline (scene 2) through WeChat's SDK.
 */
public class WxShareScene extends BaseShareScene {
  private static final int THUMB_SIZE = 150;
  private IWXAPI api;

  @Override
  public void init(Context context, ShareOptions shareOptions) {
    wLog("WxShareScene init()" + shareOptions);
    // Reads the id DefaultShareInnerParamsCallback stores for scenes 1 and 2.
    String appId = shareOptions.getShareParams().getWxShareParams().appId;
    // The third argument asks the WeChat SDK to check the app signature; registerApp then
    // registers this app id with WeChat.
    api = WXAPIFactory.createWXAPI(context, appId, true);
    api.registerApp(appId);
  }

  @Override
  public void textShare(TextShareConfig config) {
    super.textShare(config);
    WXMediaMessage msg = new WXMediaMessage(new WXTextObject(config.getContent()));
    msg.description = config.getDesc();
    send("text", msg);
  }

  @Override
  public void imageShare(ImageShareConfig config) {
    super.imageShare(config);
    // A caller-supplied bitmap is shared at once; only without one is the URL downloaded, and a
    // failed download ends the share with code -5.
    if (config.getBitmap() != null) {
      shareImage(config.getBitmap());
      return;
    }
    ImageDownLoader.getInstance(ShareCore.instance().getContext())
        .downloadImage(config.getImageUrl(), new ImageDownLoader.OnImageLoaderListener() {
          @Override
          public void onImageLoaded(Bitmap bitmap, String localPath) {
            if (bitmap == null) {
              ShareCore.instance().errorCallback(-5, "图片下载失败");
            } else {
              shareImage(bitmap);
            }
          }
        });
  }

  @Override
  public void urlShare(final UrlShareConfig config) {
    super.urlShare(config);
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = config.getShareUrl();
    final WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = config.getTitle();
    msg.description = config.getDesc();
    // Sends at once when a thumbnail bitmap exists or there is no thumbnail URL to fetch; with
    // neither, the message goes out with no thumbnail.
    if (config.getThumbBmp() != null || TextUtils.isEmpty(config.getThumbUrl())) {
      setThumb(msg, config.getThumbBmp());
      send("webpage", msg);
      return;
    }
    ImageDownLoader.getInstance(ShareCore.instance().getContext())
        .downloadImage(config.getThumbUrl(), new ImageDownLoader.OnImageLoaderListener() {
          @Override
          public void onImageLoaded(Bitmap bitmap, String localPath) {
            // A failed download gives a null bitmap, which setThumb skips, so the page is still
            // shared without a thumbnail.
            setThumb(msg, bitmap);
            send("webpage", msg);
          }
        });
  }

  @Override
  public void miniProgramShare(MiniProgramShareConfig config) {
    super.miniProgramShare(config);
    // Mini program content is refused with code -8 and nothing is sent.
    ShareCore.instance().errorCallback(-8, "暂不支持小程序分享");
  }

  private void shareImage(Bitmap bitmap) {
    WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
    setThumb(msg, bitmap);
    send("img", msg);
  }

  private void setThumb(WXMediaMessage msg, Bitmap bitmap) {
    if (bitmap != null) {
      // Scales to a fixed 150 by 150 square regardless of aspect ratio, e.g. a 600 by 300 image is
      // squeezed to 150 by 150.
      Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
      // createScaledBitmap can hand back the source itself when no resize is needed, so the flag
      // tells bmpToByteArray whether thumb is a separate bitmap from the source.
      msg.thumbData = bmpToByteArray(thumb, thumb != bitmap);
    }
  }

  private void send(String kind, WXMediaMessage msg) {
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // Tags the request with its kind and the current millisecond time, e.g. "img" followed by the
    // millis, so requests sent in different milliseconds get different transactions.
    req.transaction = kind + System.currentTimeMillis();
    req.message = msg;
    // Scene 2 goes to the timeline; any other scene, including 1, goes to a chat session.
    req.scene = shareOptions.getScene() == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    // sendReq returning false is reported as code -8, with a message asking the player to install
    // WeChat.
    if (!api.sendReq(req)) {
      ShareCore.instance().errorCallback(-8, "请先安装微信");
    }
  }
}
