/*
 * Base class for share scenes. share() stores the options and their config, then dispatches on the
 * options' type: 1 is text, 2 image, 3 URL and 4 mini program. Before calling the matching hook it
 * checks that the config is the right subclass. A mismatch reports -3 through ShareCore and an
 * unknown type reports -2. The hooks here only log, so subclasses override them and call super
 * first. The stored fields let subclass hooks read the options, such as the scene, during the
 * share. A PNG encoding helper for bitmaps is also provided.
 */
package com.game.usdk.plugin.share.scene;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Log;

import com.game.usdk.plugin.share.ShareCore;
import com.game.usdk.plugin.share.config.BaseShareConfig;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.MiniProgramShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.plugin.share.type.IShareType;

import java.io.ByteArrayOutputStream;

public abstract class BaseShareScene implements IShareScene, IShareType {
  protected BaseShareConfig shareConfig;
  protected ShareOptions shareOptions;
  protected Dialog loadingDialog;

  @Override
  public void share(ShareOptions shareOptions) {
    // Both fields are stored before dispatch because subclass hooks read shareOptions, for example
    // its scene, while they run.
    this.shareOptions = shareOptions;
    this.shareConfig = shareOptions.getBaseShareConfig();
    int type = shareOptions.getType();
    wLog("share params:" + shareOptions.getShareParams());
    if (type == 1) {
      if (shareConfig instanceof TextShareConfig) {
        this.textShare((TextShareConfig) shareConfig);
      } else {
        // -3 means the type and config class disagree; for example, type 1 paired with an
        // ImageShareConfig ends here and no hook runs.
        ShareCore.instance().errorCallback(-3, "分享类型错误，TEXT 分享类型未设置 TextShareConfig");
      }
    } else if (type == 2) {
      if (shareConfig instanceof ImageShareConfig) {
        this.imageShare((ImageShareConfig) shareConfig);
      } else {
        ShareCore.instance().errorCallback(-3, "分享类型错误，IMAGE 分享类型未设置 ImageShareConfig");
      }
    } else if (type == 3) {
      if (shareConfig instanceof UrlShareConfig) {
        this.urlShare((UrlShareConfig) shareConfig);
      } else {
        ShareCore.instance().errorCallback(-3, "分享类型错误，URL 分享类型未设置 UrlShareConfig");
      }
    } else if (type == 4) {
      if (shareConfig instanceof MiniProgramShareConfig) {
        this.miniProgramShare((MiniProgramShareConfig) shareConfig);
      } else {
        ShareCore.instance().errorCallback(-3, "分享类型错误，MINI PROGRAM 分享类型未设置 MiniProgramShareConfig");
      }
    } else {
      // Any type outside 1 to 4, such as 0, reports -2.
      ShareCore.instance().errorCallback(-2, "未知的分享类型");
    }
  }

  @Override
  public void textShare(TextShareConfig config) {
    wLog("textShare()");
  }

  @Override
  public void imageShare(ImageShareConfig config) {
    wLog("imageShare()");
  }

  @Override
  public void urlShare(UrlShareConfig config) {
    wLog("urlShare()");
  }

  @Override
  public void miniProgramShare(MiniProgramShareConfig config) {
    wLog("miniProgramShare()");
  }

  protected void wLog(String s) {
    Log.i("GameUSDK", "[BaseShareScene] " + s);
  }

  /**
   * Encodes the bitmap as PNG. PNG is lossless, so the quality of 100 does not change the output
   * size. When needRecycle is true the bitmap is recycled after encoding, and the caller must not
   * use it again.
   */
  protected byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle) {
      bmp.recycle();
    }

    byte[] result = output.toByteArray();
    // Logs the byte count and whether it is below 32768 bytes (32 * 1024).
    wLog("result size:" + result.length + "less :" + (result.length < 32768));

    try {
      // Closing a ByteArrayOutputStream has no effect on the bytes already taken; a failure is
      // only printed.
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 压缩图片
   *
   * @param bmp     原
   * @param maxSize 大小
   */
  private byte[] compress(Bitmap bmp, long maxSize, int quality) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, quality, baos);
    byte[] datas = baos.toByteArray();
    if (datas.length > maxSize) {
      compress(bmp, maxSize, quality - 10);  // 每次都减少10
    } else {
      // The bitmap is recycled only on the pass whose encoded size is within maxSize.
      bmp.recycle();
    }
    try {
      baos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return datas;
  }
}
