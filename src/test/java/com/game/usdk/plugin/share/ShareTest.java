/*
 * Robolectric tests of the share plugin through ShareCore: the demo activity, oneKeyShare with
 * built ShareOptions, and shareFromJS. Before each test the ShareCore singleton is cleared by
 * reflection and ShareDemoActivity is launched. Target apps are registered with installApp.
 * Outcomes are read from the next started Intent, from the server's recorded requests, or from
 * callback strings. Scene, model and type are bare ints. Type 1 goes with a text config, 2 with an
 * image and 3 with a URL. Scene 3 goes to QQ, 1 to WeChat, and a selector choice of QQ space is
 * sent as scene 4.
 */
package com.game.usdk.plugin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.game.usdk.SdkTestBase;
import com.game.usdk.plugin.share.config.BaseShareConfig;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.plugin.share.params.QQShareParams;
import com.game.usdk.plugin.share.params.ShareParams;
import com.game.usdk.plugin.sharelib.R;
import com.game.usdk.xutils.tools.utils.ResUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

public class ShareTest extends SdkTestBase {
    private ShareDemoActivity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * Records shareSuccess as "success" and each failure as "code:message", so one string
     * comparison checks both parts.
     */
    private final IShareCallback callback = new IShareCallback() {
        @Override
        public void shareSuccess() {
            calls.add("success");
        }

        @Override
        public void shareFail(int code, String msg) {
            calls.add(code + ":" + msg);
        }
    };

    @Before
    public void launchDemo() throws Exception {
        // Clears the static INSTANCE so that each test builds a fresh ShareCore, with no context
        // or callback kept from an earlier test.
        setField(null, "INSTANCE", null);
        activity = Robolectric.buildActivity(ShareDemoActivity.class).setup().get();
    }

    /**
     * Sets a ShareCore field by reflection; a null target means a static field.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = ShareCore.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Every share here passes sceneFlag "test"; type is always set together with its config.
     */
    private void share(int scene, int model, int type, BaseShareConfig config) {
        ShareCore.instance().with(activity).oneKeyShare(
                new ShareOptions.Builder().scene(scene).model(model).type(type, config).sceneFlag("test").build(), callback);
    }

    private static UrlShareConfig page() {
        UrlShareConfig config = new UrlShareConfig();
        config.setTitle("title");
        config.setShareUrl("https://share.example/page");
        config.setThumbUrl("https://images.example/thumb.png");
        return config;
    }

    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the polled intent. getNextStartedActivity
        // removes each intent it returns, so consecutive calls see consecutive starts.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void demoSharesTextLocallyThroughTheChooser() throws Exception {
        installApp(activity, "com.example.notes", "text/plain");
        activity.findViewById(R.id.plugin_share_demo_radios_model_local).performClick();
        activity.findViewById(R.id.plugin_share_demo_tv_share).performClick();
        // Presses the alert's negative button, and after that the chooser must start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我是本地分享文案content", send.getStringExtra(Intent.EXTRA_TEXT));
        await(() -> !server.received("/sdk/share_report").isEmpty());
        // The local share must be followed by a share report with model "1".
        assertEquals("1", server.received("/sdk/share_report").get(0).get("model"));
    }

    @Test
    public void selectorChoiceFetchesParamsAndSharesToQQSpace() throws Exception {
        installApp(activity, "com.tencent.mobileqq", null);
        share(0, 0, 3, page());
        // Scene 0 opens a selector dialog. Tapping QQ space must send a params request with scene
        // "4" and then start QQ with share_to "qzone", the server's QQ app id and the page URL.
        ShadowDialog.getLatestDialog().findViewById(ResUtil.view(activity, "plugin_share_selector_qq_space")).performClick();
        Intent qq = awaitStarted();
        assertEquals("4", server.received("/sdk/share_params").get(0).get("scene"));
        assertEquals("qzone", qq.getStringExtra("share_to"));
        assertEquals(SdkServer.QQ_APP_ID, qq.getStringExtra("appid"));
        assertEquals("https://share.example/page", qq.getStringExtra("targetUrl"));
    }

    @Test
    public void qqImageIsDownloadedThenShared() throws Exception {
        installApp(activity, "com.tencent.mobileqq", null);
        ImageShareConfig config = new ImageShareConfig();
        config.setImageUrl("https://images.example/share/sample.png");
        share(3, 0, 2, config);
        Intent qq = awaitStarted();
        // The remote image must already be saved to a non-empty local file when QQ starts, and
        // completion arrives as code 0.
        assertTrue(new File(qq.getStringExtra("imageLocalUrl")).length() > 0);
        await(() -> calls.contains("0:分享已完成"));
    }

    @Test
    public void qqMissingIsReported() {
        // With no QQ app installed, QQ's -6 error must reach the callback as -5 with the
        // not-installed message.
        share(3, 0, 3, page());
        await(() -> !calls.isEmpty());
        assertEquals("-5:分享失败：QQ未安装", calls.get(0));
    }

    @Test
    public void weChatWithoutTheAppReportsMinus8() {
        TextShareConfig config = new TextShareConfig();
        config.setContent("hello");
        // Scene 1 still sends a params request with scene "1" before failing with -8, because no
        // WeChat app is installed.
        share(1, 2, 1, config);
        await(() -> !calls.isEmpty());
        assertEquals("1", server.received("/sdk/share_params").get(0).get("scene"));
        assertEquals("-8:请先安装微信", calls.get(0));
    }

    @Test
    public void shareFromJsUsesTheGivenAppId() throws Exception {
        installApp(activity, "com.tencent.mobileqq", null);
        // With qqAppId given in the JSON, no share_params request may be made, and QQ must receive
        // appid 123 and the JS share URL.
        ShareCore.instance().shareFromJS(activity, "{\"scene\":3,\"model\":2,\"type\":3,\"qqAppId\":\"123\","
                + "\"config\":{\"url\":{\"shareUrl\":\"https://share.example/js\",\"thumbUrl\":\"\",\"title\":\"t\",\"desc\":\"d\"}}}");
        Intent qq = awaitStarted();
        assertEquals("123", qq.getStringExtra("appid"));
        assertEquals("https://share.example/js", qq.getStringExtra("targetUrl"));
        assertTrue(server.received("/sdk/share_params").isEmpty());
    }

    @Test
    public void wrongConfigAndUnknownTypeAreRefused() {
        // Both refusals are synchronous: an image type with a text config fails with -3, and type
        // 9 fails with -2.
        share(0, 1, 2, new TextShareConfig());
        share(0, 1, 9, new TextShareConfig());
        assertEquals("-3", calls.get(0).split(":")[0]);
        assertEquals("-2:未知的分享类型", calls.get(1));
    }

    @Test
    public void missingOptionsAndContextGoToTheEarlierCallback() throws Exception {
        share(0, 1, 9, new TextShareConfig());
        // The null options and null callback are still reported, to the callback set by the
        // earlier share, as the second entry.
        ShareCore.instance().oneKeyShare(null, null);
        // Clearing refContext makes the next call fail for lack of a context, again reported to
        // the earlier callback.
        setField(ShareCore.instance(), "refContext", null);
        ShareCore.instance().oneKeyShare(new ShareOptions.Builder().build(), null);
        assertEquals("-1:shareOptions 参数不能为空，请先设置", calls.get(1));
        assertEquals("-1:分享的Context不能为空，请先设置", calls.get(2));
    }

    @Test
    public void qqImageOver5MBIsRefused() throws Exception {
        File big = new File(activity.getCacheDir(), "big.png");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // A file of exactly 5 × 1024 × 1024 = 5,242,880 bytes must already be refused.
            file.setLength(5 * 1024 * 1024);
        }
        ImageShareConfig config = new ImageShareConfig();
        config.setImageUrl(big.getAbsolutePath());
        ShareParams params = new ShareParams();
        params.setQQShareParams(new QQShareParams("123"));
        // Params are supplied here with QQ app id 123, and the size refusal arrives synchronously,
        // before any QQ launch.
        ShareCore.instance().with(activity).oneKeyShare(new ShareOptions.Builder().params(params).scene(3).type(2, config).build(), callback);
        assertEquals("-5:图片太大，请压缩到5M内再分享!", calls.get(0));
    }

    @Test
    public void localImageShareWaitsForTheStoragePermission() throws Exception {
        installApp(activity, "com.example.gallery", "image/*");
        ImageShareConfig config = new ImageShareConfig();
        config.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        share(0, 1, 2, config);
        // A local image share must start the runtime permission request first. For 100 ms after
        // that nothing else starts until the result is fed in.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", awaitStarted().getAction());
        runFor(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The request is held by a headless fragment tagged "SQPermissions". The test feeds it
        // request code 1 and grant result 0, which is PERMISSION_GRANTED.
        android.app.Fragment asking = activity.getFragmentManager().findFragmentByTag("SQPermissions");
        assertNotNull(asking);
        asking.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        Intent send = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The saved image must reach the target app as a content URI of the share library's
        // FileProvider authority.
        assertEquals("com.game.usdk.plugin.sharelib.sharefileprovider", uri.getAuthority());
    }

    @Test
    public void localImageShareReportsAFailedSave() throws Exception {
        File files = activity.getFilesDir();
        // Replaces the files directory with a plain file so that saving the bitmap under it fails.
        assertTrue(files.delete() && files.createNewFile());
        ImageShareConfig config = new ImageShareConfig();
        config.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        share(0, 1, 2, config);
        awaitStarted();
        activity.getFragmentManager().findFragmentByTag("SQPermissions")
                .onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        // After the grant, the failed save must be the only callback, with code -5.
        assertEquals(List.of("-5:图片保存失败"), calls);
    }
}
