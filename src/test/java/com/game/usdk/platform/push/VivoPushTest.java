/*
 * Checks the push registration-id report. Two users reported one after another must produce a
 * single /index.php request, for the later user, with game id 1001 and a non-empty regid.
 */
package com.game.usdk.platform.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.game.usdk.GameUSDK;
import com.game.usdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VivoPushTest extends SdkTestBase {

    @Test
    public void reportWaitsForTheRegIdAndSendsOnlyTheNewestUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameUSDK.getInstance().init(activity, noting(new ArrayList<>()));
        VivoPush.init(activity);
        VivoPush.reportRegIdForUser("100001");
        VivoPush.reportRegIdForUser("100002");
        await(() -> !server.received("/index.php").isEmpty());
        // After the first report arrives, 6000 ms more of looper time confirms that no second
        // report follows.
        runFor(6000);
        List<Map<String, String>> reports = server.received("/index.php");
        assertEquals(1, reports.size());
        assertEquals("100002", reports.get(0).get("uid"));
        assertEquals("1001", reports.get(0).get("game_id"));
        assertFalse(reports.get(0).get("regid").isEmpty());
    }
}
