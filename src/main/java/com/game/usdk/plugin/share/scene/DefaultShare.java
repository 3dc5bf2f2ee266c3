/*
 * Shares through Android's system share sheet, without a platform SDK. Each hook builds an
 * ACTION_SEND intent and passes it through intentWrapper, which pins it to one app package for
 * scenes 1 and 3. It then calls performShareStartActivity, which opens a chooser, or reports -8
 * when no app can take the intent. Text and URL shares are sent as plain text. An image comes from
 * the config's bitmap, or is downloaded first. It then goes through a storage permission request,
 * is saved to a file if it has no path, and is sent as a Uri. Mini program shares report -8.
 */
package com.game.usdk.plugin.share.scene;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.game.usdk.plugin.share.ShareCore;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.MiniProgramShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.xutils.FileUtils;
import com.game.usdk.xutils.ImageDownLoader;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.galrotor.base.permissions.GroupPermissionsResult;
import com.galrotor.base.permissions.OnGroupPermissionsRequestListener;
import com.galrotor.component.sqpermissions.SQPermissions;

import java.io.File;
import java.util.List;

public class DefaultShare extends BaseShareScene {
  /**
   * Set by init; the share paths below take their context from ShareCore rather than from this
   * field.
   */
  private Context context;

  @Override
  public void init(Context context, ShareOptions options) {
    wLog("DefaultShare，本地分享模式：" + options.toString());
    this.context = context;
  }

  @Override
  public void textShare(TextShareConfig config) {
    super.textShare(config);
    // A missing context, config or content returns with no callback at all.
    if (ShareCore.instance().getContext() == null || config == null) {
      return;
    }
    if (TextUtils.isEmpty(config.getContent())) {
      return;
    }
    Intent intent = intentWrapper(new Intent(Intent.ACTION_SEND));
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, config.getContent());
    performShareStartActivity(shareOptions, intent);
  }

  @Override
  public void urlShare(UrlShareConfig config) {
    super.urlShare(config);
    if (ShareCore.instance().getContext() == null || config == null) {
      return;
    }
    if (TextUtils.isEmpty(config.getShareUrl())) {
      return;
    }
    Intent intent = intentWrapper(new Intent(Intent.ACTION_SEND));
    intent.setType("text/plain");
    // Title and URL are joined by a space and a newline: title "Hi" and url u give "Hi \nu", and a
    // null title gives "null \n" followed by the url.
    intent.putExtra(Intent.EXTRA_TEXT, config.getTitle() + " \n" + config.getShareUrl());
    performShareStartActivity(shareOptions, intent);
  }

  @Override
  public void imageShare(ImageShareConfig config) {
    super.imageShare(config);
    if (ShareCore.instance().getContext() == null || config == null) {
      return;
    }
    if (config.getBitmap() == null && TextUtils.isEmpty(config.getImageUrl())) {
      return;
    }
    // An in-memory bitmap takes precedence over imageUrl. Only when the bitmap is null is the URL
    // downloaded, and the share then continues in the callback with the path the downloader
    // reports.
    if (config.getBitmap() != null) {
      internalImageShare(config.getBitmap(), null);
    } else {
      ImageDownLoader.getInstance(ShareCore.instance().getContext())
          .downloadImage(config.getImageUrl(), new ImageDownLoader.OnImageLoaderListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String imagePath) {
              internalImageShare(bitmap, imagePath);
            }
          });
    }
  }

  @Override
  public void miniProgramShare(MiniProgramShareConfig config) {
    super.miniProgramShare(config);
    ShareCore.instance().errorCallback(-8, "暂不支持小程序分享");
  }

  /**
   * Scene 1 limits the intent to package com.tencent.mm and scene 3 to com.tencent.mobileqq; other
   * scenes leave it open to any app. shareOptions is read here, so share() must have run first.
   */
  private Intent intentWrapper(Intent intent) {
    if (intent == null) {
      return new Intent();
    }
    if (shareOptions.getScene() == 1) {
      intent.setPackage("com.tencent.mm");
    } else if (shareOptions.getScene() == 3) {
      intent.setPackage("com.tencent.mobileqq");
    }
    return intent;
  }

  private void internalImageShare(final Bitmap bitmap, final String imagePath) {
    if (bitmap == null) {
      return;
    }
    final Context context = ShareCore.instance().getContext();
    // Only the first permission result is read. -1 shows a toast asking the user to enable storage
    // in the phone settings, 0 continues to realShareImage, and any other value ends with no
    // callback.
    SQPermissions.requestStoragePermissions(context, 1, new OnGroupPermissionsRequestListener() {
      public void onGroupPermissionsRequestResult(GroupPermissionsResult groupPermissionsResult) {
        switch (groupPermissionsResult.results[0]) {
          case -1:
            CommonUtils.showToast(context, "请前往手机-设置中开启存储权限");
            break;
          case 0:
            realShareImage(context, bitmap, imagePath);
            break;
        }
      }
    });

  }

  private void realShareImage(Context context, Bitmap bitmap, String path) {
    Intent intent = intentWrapper(new Intent(Intent.ACTION_SEND));
    intent.setType("image/*");
    FileUtils fileUtils = new FileUtils(context);
    String uriPath = path;
    // With no path, the bitmap is saved under "IMG" plus the current time in milliseconds; a failed
    // save ends the share with -5.
    if (TextUtils.isEmpty(uriPath)) {
      try {
        // The returned path becomes the file that the Uri below points to.
        uriPath = fileUtils.saveBitmap(context, "IMG" + System.currentTimeMillis(), bitmap, false);
      } catch (Exception e) {
        e.printStackTrace();
        ShareCore.instance().errorCallback(-5, "图片保存失败");
        return;
      }
    }

    File imageFile = new File(uriPath);
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sharefileprovider", imageFile);
    } else {
      uri = Uri.fromFile(imageFile);
    }

    try {
      // Grants read access on the Uri to every activity matching the launch intent of
      // com.tencent.mm. Any exception here is only printed and the share still goes ahead.
      PackageManager pm = context.getPackageManager();
      Intent launchIntent = pm.getLaunchIntentForPackage("com.tencent.mm");
      List<ResolveInfo> appList = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
      for (ResolveInfo res : appList) {
        context.grantUriPermission(res.activityInfo.packageName, uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    intent.putExtra(Intent.EXTRA_STREAM, uri);
    // setFlags replaces all flags, leaving only read permission on the Uri, so the receiving app
    // can open the image.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    performShareStartActivity(shareOptions, intent);
  }

  private void performShareStartActivity(ShareOptions shareOptions, Intent intent) {
    // resolveActivity returns null when no installed app accepts the intent. For example, scene 3
    // pinned to com.tencent.mobileqq on a device without it reports -8 with a message asking to
    // install QQ; other scenes get a generic install message.
    if (intent.resolveActivity(ShareCore.instance().getContext().getPackageManager()) == null) {
      ShareCore.instance().errorCallback(-8, shareOptions.getScene() == 3 ? "请先安装QQ" : "请先安装相关应用");
    } else {
      // Always goes through a chooser titled with a prompt to pick a share method, even when the
      // intent is pinned to one package.
      ShareCore.instance().getContext().startActivity(Intent.createChooser(intent, "请选择分享方式"));
    }
  }
}
