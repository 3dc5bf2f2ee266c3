/*
 * Drives one player session through the SDK on a Robolectric activity: init, login, a push id
 * report, a role report, a payment that passes through the real-name dialog, two channel features,
 * a rewarded ad preloaded then played, and finally logout and exit. Callbacks store their results
 * in the user and done fields. Each step then hands await a condition on those fields, or on the
 * requests the test server recorded, before the run moves on. The done flag is shared by every
 * waiting step, so it is cleared before each new wait.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.game.usdk.GameUSDK;
import com.game.usdk.SdkTestBase;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.platform.Platform;
import com.game.usdk.platform.ad.VivoAd;
import com.game.usdk.platform.push.VivoPush;
import com.game.usdk.plugin.ad.AdPlatform;
import com.game.usdk.xutils.tools.utils.ResUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A game on a plain Activity plays through the SDK; this class is the host: the game and the
 * person. Run: mvn -q test -Dtest=GameExample
 */
public class GameExample extends SdkTestBase {
    /**
     * Stored by the login callback. reportRegIdForUser and the later steps need it non-null, which
     * is why the login wait comes first.
     */
    private GameUser user;
    /**
     * Set by the pay, ad and exit callbacks on both success and failure, so a wait on it ends
     * whatever the outcome.
     */
    private boolean done;

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Test
    public void play() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameUSDK.getInstance().init(activity, new GameUInitListener() {
            @Override
            public void initSuccess() {
                print("initSuccess");
            }

            @Override
            public void initFail(int code, String msg) {
                print("initFail " + code + " " + msg);
            }
        });
        VivoPush.init(activity);
        // Read only after init, because GameUSDK creates the platform inside init and getPlatform
        // returns null before that.
        final Platform platform = GameUSDK.getInstance().getPlatform();

        platform.login(activity, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser gameUser) {
                print("loginSuccess " + gameUser);
                user = gameUser;
            }

            @Override
            public void loginFail(int code, String msg) {
                print("loginFail " + code + " " + msg);
            }
        });
        // Login answers through a callback, so the uid is read only after the callback has stored
        // the user.
        await(() -> user != null);
        VivoPush.reportRegIdForUser(user.getUid());
        // The get(0) on the next line relies on this condition having seen at least one recorded
        // request on that path.
        await(() -> !server.received("/index.php").isEmpty());
        print("server received regId report " + server.received("/index.php").get(0));

        GameUGameData role = new GameUGameData();
        role.setDataType(1003);
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel(10);
        role.setZoneId("1");
        role.setZoneName("一区");
        platform.reportData(role);
        print("role reported " + role);

        GameUOrder order = new GameUOrder();
        // The id is "cp-" followed by the current milliseconds, so each run sends a different
        // order id.
        order.setOrderId("cp-" + System.currentTimeMillis());
        order.setProductName("60钻石");
        // Platform.pay sends this as String.valueOf(6f), which is "6.0".
        order.setRealPayMoney(6f);
        platform.pay(activity, order, new GameUPayListener() {
            @Override
            public void paySuccess() {
                print("paySuccess");
                done = true;
            }

            @Override
            public void payFail(int code, String msg) {
                print("payFail " + code + " " + msg);
                done = true;
            }
        });
        // The dialog appears only when the order request answers with the real-name code, so the
        // test waits for it instead of reading it at once.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("real-name dialog shown");
        // The first submit is made with both fields empty, so the printed toast shows how the
        // dialog answers empty input.
        dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_submit")).performClick();
        print("submitted empty: toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_name"))).setText("张三");
        ((EditText) dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_idcard"))).setText("11010519491231002X");
        dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_submit")).performClick();
        // The wait ends through paySuccess or payFail, whichever the payment that follows the
        // dialog ends in.
        await(() -> done);

        // Each id is performed even when isFeatureSupported says false, so the print shows both
        // the answer and what was opened.
        for (int feature : new int[]{1, 3}) {
            print("feature " + feature + " supported: " + platform.isFeatureSupported(feature));
            platform.performFeature(feature, null);
            print("vivo opened " + VivoUnionSDK.getLastJump());
        }
        platform.showFXRealNameView();
        // Gives the real-name view time to post its toast before the latest toast is read.
        runFor(100);
        print("real-name view: toast " + ShadowToast.getTextOfLatestToast());

        // Cleared because the payment left it true; otherwise the first ad wait would pass at
        // once.
        done = false;
        AdPlatform ad = new VivoAd();
        ad.init(activity, GameUSDK.getInstance().getAppId(), new GameUInitListener() {
            @Override
            public void initSuccess() {
                print("ad initSuccess");
            }

            @Override
            public void initFail(int code, String msg) {
                print("ad initFail " + code + " " + msg);
            }
        });
        // The preload request ends the wait through onAdCached or onAdError. No extra is given,
        // since nothing is played.
        ad.loadAd(activity, new GameUADConfig("media001,reward,position001", GameUADConfig.MODEL_PRELOAD, null), adListener());
        await(() -> done);
        done = false;
        // The play request carries "gold=100" as media extra, which onAdComplete prints. Its wait
        // still ends only on onAdCached or onAdError, because adListener sets done nowhere else.
        ad.loadAd(activity, new GameUADConfig("media001,reward,position001", GameUADConfig.MODEL_PLAY, "gold=100"), adListener());
        await(() -> done);

        // Registered before logout, so the handler is in place for any switch-account callback the
        // logout leads to.
        platform.setSwitchAccountListener(() -> print("logoutSuccess (switch account)"));
        platform.logout(activity, null);
        platform.exit(activity, () -> {
            print("exitSuccess");
            done = true;
        });
        done = false;
        await(() -> done);
        // Prints the events recorded on the path EventManager posts to.
        print("server received events " + server.received("/sdk/event"));
    }

    /**
     * A fresh listener is built for each load. onAdShow and onAdComplete only print, so a wait on
     * done ends only on cache or error.
     */
    private GameULoadAdListener adListener() {
        return new GameULoadAdListener() {
            @Override
            public void onAdCached() {
                print("ad onAdCached");
                done = true;
            }

            @Override
            public void onAdError(int code, String msg) {
                print("ad onAdError " + code + " " + msg);
                done = true;
            }

            @Override
            public void onAdShow() {
                print("ad onAdShow");
            }

            @Override
            public void onAdComplete(String extra) {
                print("ad onAdComplete " + extra);
            }
        };
    }
}
