/*
 * Robolectric tests of the vivo channel Platform, driven through GameUSDK. Static VivoUnionSDK
 * setters script the channel's next answers before each step, such as a cancelled login, a pay
 * result, a delayed channel info or an exit confirm. The local server records each request by
 * path. Every callback is appended as a string to one calls list, so the assertions check both
 * which callbacks fired and in what order. Pay tests need a login first and must get through the
 * real-name dialog before the channel pay runs.
 */
package com.game.usdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.widget.EditText;

import com.game.usdk.GameUSDK;
import com.game.usdk.SdkTestBase;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.utils.ResUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class VivoChannelTest extends SdkTestBase {
    private Activity activity;
    private Platform platform;
    /**
     * Shared event log with entries such as "init", "login:100001", "paid" and "payFail:-2". The
     * init, login and pay listeners all append here.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startGame() {
        // Resets VivoUnionSDK's static player data before init, so counts such as missed orders
        // start from zero in every test.
        VivoUnionSDK.clearPlayerData();
        initSdk();
    }

    /**
     * Also called mid-test to simulate a relaunch: a new activity, a new init and a re-fetched
     * platform.
     */
    private void initSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameUSDK.getInstance().init(activity, noting(calls));
        platform = GameUSDK.getInstance().getPlatform();
    }

    private GameULoginListener loginListener() {
        return new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                calls.add("login:" + user.getUid());
            }

            @Override
            public void loginFail(int code, String msg) {
                calls.add("loginFail:" + code);
            }
        };
    }

    private void login() {
        platform.login(activity, loginListener());
        // Blocks only until a success for uid 100001 is logged. Any loginFail entries written
        // before it stay in calls for the test to check.
        await(() -> calls.contains("login:100001"));
    }

    private void pay() {
        GameUOrder order = new GameUOrder();
        order.setOrderId("cp-1");
        order.setProductName("60 gems");
        order.setRealPayMoney(6f);
        platform.pay(activity, order, new GameUPayListener() {
            @Override
            public void paySuccess() {
                calls.add("paid");
            }

            @Override
            public void payFail(int code, String msg) {
                calls.add("payFail:" + code);
            }
        });
    }

    private Dialog realNameDialog() {
        // Polls because the dialog shows only after pay has run its requests on the looper that
        // await drives.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void submitRealName(Dialog dialog, String name, String id) {
        ((EditText) dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_name"))).setText(name);
        ((EditText) dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_idcard"))).setText(id);
        // The submit click validates both fields. With an empty id number the dialog stays open
        // and a toast appears.
        dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_submit")).performClick();
    }

    /** The first order asks for a real name; after it the order is paid. */
    private void payWithRealName(int vivoAnswer) {
        pay();
        Dialog dialog = realNameDialog();
        // The pay result must be scripted before the submit click, since the submit is followed by
        // the channel payment.
        VivoUnionSDK.setNextPayResult(vivoAnswer);
        submitRealName(dialog, "张三", "11010519491231002X");
        // Returns when the dialog closes, not when a pay callback arrives, so each caller awaits
        // its own outcome.
        await(() -> !dialog.isShowing());
    }

    @Test
    public void startsFromTheApplicationAndLogsIn() {
        // Init alone must already have given the channel app id 105000001 and set the game id
        // 1001, before any login.
        assertEquals("105000001", VivoUnionSDK.getAppId());
        assertEquals("1001", GameUSDK.getInstance().getAppId());
        assertEquals("init", calls.get(0));
        login();
        // The server login request carries the channel token "vt_vivo_player" as ptoken.
        assertEquals("vt_vivo_player", server.received("/sdk/login").get(0).get("ptoken"));
    }

    @Test
    public void lateChannelInfoLogsInOnce() {
        // Channel info is delayed 4000 ms. After the login succeeds, 3000 ms more of looper time
        // proves that no second /sdk/login request and no second success follow.
        VivoUnionSDK.setChannelInfoDelay(4000);
        login();
        runFor(3000);
        assertEquals(1, server.received("/sdk/login").size());
        assertEquals(List.of("init", "login:100001"), calls);
    }

    @Test
    public void cancelledLoginFailsThenLogsInAgain() {
        // The first channel login is cancelled. The single login() call still ends in success, so
        // the platform must retry by itself after reporting loginFail:-2.
        VivoUnionSDK.cancelNextLogin();
        login();
        assertEquals(List.of("init", "loginFail:-2", "login:100001"), calls);
    }

    @Test
    public void payAsksRealNameThenDeliversThePaidOrder() {
        login();
        pay();
        Dialog dialog = realNameDialog();
        // An empty id number must be refused with a toast, with the dialog left open and no pay
        // result scripted yet.
        submitRealName(dialog, "张三", "");
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        VivoUnionSDK.setNextPayResult(0);
        submitRealName(dialog, "张三", "11010519491231002X");
        await(() -> calls.contains("paid"));
        // Exactly one delivery request for game 1001 is made, and no order is left counted as
        // missed.
        assertEquals(1, server.received("/charge_android_sdk/pay_to_game/vivo/1001").size());
        assertEquals(0, VivoUnionSDK.getMissedOrderCount());
    }

    @Test
    public void closedRealNameDialogEndsThePay() {
        login();
        pay();
        Dialog dialog = realNameDialog();
        // Closing the dialog must end the pay quietly: one order request was made, but after 1000
        // ms no pay callback of either kind has fired.
        dialog.findViewById(ResUtil.view(activity, "gameusdk_realname_close")).performClick();
        runFor(1000);
        assertEquals(1, server.received("/sdk/order").size());
        assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("pay")));
    }

    @Test
    public void cancelledPayFails() {
        login();
        // The test expects PAY_CANCEL to arrive as payFail:-2.
        payWithRealName(VivoUnionSDK.PAY_CANCEL);
        await(() -> calls.contains("payFail:-2"));
    }

    @Test
    public void deliveryRefusedFiveTimesFailsThePay() {
        // Every request under /charge_android_sdk/ is refused, so five recorded requests mean
        // delivery was tried five times before payFail:-1.
        server.refuse("/charge_android_sdk/");
        login();
        payWithRealName(0);
        await(() -> calls.contains("payFail:-1"));
        assertEquals(5, server.received("/charge_android_sdk/").size());
    }

    @Test
    public void unknownPayResultIsCheckedAtOnce() {
        login();
        // The channel answers -100, and the test requires paid within 5000 ms of looper time from
        // here.
        payWithRealName(-100);
        long start = SystemClock.uptimeMillis();
        await(() -> calls.contains("paid"));
        assertTrue(SystemClock.uptimeMillis() - start < 5000);
    }

    @Test
    public void missedOrderIsSupplementedAtNextLogin() {
        login();
        payWithRealName(0);
        // After a pay answered with 0, the channel counts one missed order. The test then destroys
        // the platform and inits again to simulate a relaunch.
        await(() -> VivoUnionSDK.getMissedOrderCount() == 1);
        platform.onDestroy();
        initSdk();
        login();
        // The next login must clear the missed order. Across both sessions only one delivery
        // request is made, and paid never fires.
        await(() -> VivoUnionSDK.getMissedOrderCount() == 0);
        assertEquals(1, server.received("/charge_android_sdk/").size());
        assertFalse(calls.contains("paid"));
    }

    @Test
    public void rolesAreReportedOnlyForType1003() {
        GameUGameData data = new GameUGameData();
        // A type 1002 report must reach the channel with no role. Only 1003 reports one, with the
        // role id passed through.
        data.setDataType(1002);
        data.setRoleId("r1");
        platform.reportData(data);
        assertTrue(VivoUnionSDK.getReportedRoles().isEmpty());
        data.setDataType(1003);
        platform.reportData(data);
        assertEquals("r1", VivoUnionSDK.getReportedRoles().get(0).roleId);
    }

    @Test
    public void logoutTellsTheSwitchAccountListener() {
        platform.setSwitchAccountListener(() -> calls.add("logout"));
        // Logout is given a null listener, and the switch-account listener is still called.
        platform.logout(activity, null);
        assertTrue(calls.contains("logout"));
    }

    @Test
    public void exitsOnlyAfterConfirm() {
        // Exit is declined first, so after 1000 ms the exit callback must not have run.
        VivoUnionSDK.setExitConfirms(false);
        platform.exit(activity, () -> calls.add("exit"));
        runFor(1000);
        assertFalse(calls.contains("exit"));
        VivoUnionSDK.setExitConfirms(true);
        platform.exit(activity, () -> calls.add("exit"));
        await(() -> calls.contains("exit"));
        // A confirmed exit also posts event "1006" with deviceform "yinghe" to /sdk/event.
        assertEquals("1006", server.received("/sdk/event").get(0).get("event"));
        assertEquals("yinghe", server.received("/sdk/event").get(0).get("deviceform"));
    }

    @Test
    public void opensForumAndGameCenterAndRealNameView() {
        // Features 1 and 3 are supported and 2 is not; 1 jumps to FORUM and 3 to GAME_CENTER.
        assertTrue(platform.isFeatureSupported(1) && platform.isFeatureSupported(3));
        assertFalse(platform.isFeatureSupported(2));
        platform.performFeature(1, null);
        assertEquals("FORUM", VivoUnionSDK.getLastJump());
        platform.performFeature(3, null);
        assertEquals("GAME_CENTER", VivoUnionSDK.getLastJump());
        // On the Robolectric device the real-name view only toasts the non-vivo message after 100
        // ms.
        platform.showFXRealNameView();
        runFor(100);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("非vivo手机不支持", ShadowToast.getTextOfLatestToast());
    }
}
