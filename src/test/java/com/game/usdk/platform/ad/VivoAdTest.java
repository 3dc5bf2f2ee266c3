/*
 * Tests the vivo ad plugin through the AdPlatform interface. Each load takes a comma-separated
 * code such as "media1,reward,pos1" and a mode: preload caches an ad, and play shows it with an
 * optional extra. Every listener is tagged by name, so calls logs entries like
 * "play:reward:gold=10". These show how preload, play, reward and the closing -303 error follow
 * one another, and how a load is refused while another is pending.
 */
package com.game.usdk.platform.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.game.usdk.SdkTestBase;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.plugin.ad.AdPlatform;
import com.game.usdk.plugin.ad.OnSimpleGameULoadAdListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class VivoAdTest extends SdkTestBase {
    private Activity activity;
    /**
     * One VivoAd per test, initialised with game id 1001 before each test; its init result lands
     * in calls as "init".
     */
    private final AdPlatform ad = new VivoAd();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void initAd() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.init(activity, "1001", noting(calls));
    }

    private GameULoadAdListener listener(String name) {
        return new GameULoadAdListener() {
            @Override
            public void onAdCached() {
                calls.add(name + ":cached");
            }

            @Override
            public void onAdError(int code, String msg) {
                calls.add(name + ":error:" + code);
            }

            @Override
            public void onAdShow() {
                calls.add(name + ":show");
            }

            @Override
            public void onAdComplete(String extra) {
                calls.add(name + ":reward:" + extra);
            }
        };
    }

    @Test
    public void preloadsThenPlaysWithReward() {
        ad.loadAd(activity, new GameUADConfig("media1,reward,pos1", GameUADConfig.MODEL_PRELOAD, null), listener("load"));
        await(() -> calls.contains("load:cached"));
        // Play after the preload: the extra "gold=10" must come back in the reward callback, and
        // -303 must be the last event.
        ad.loadAd(activity, new GameUADConfig("media1,reward,pos1", GameUADConfig.MODEL_PLAY, "gold=10"), listener("play"));
        await(() -> calls.contains("play:error:-303"));
        assertEquals(List.of("init", "load:cached", "play:show", "play:reward:gold=10", "play:error:-303"), calls);
    }

    @Test
    public void preloadAfterCloseLeavesAnotherCodesPlayAlone() {
        // The first play's only effect is its error callback, which starts a play of pos2. The
        // assertion requires the pos2 sequence to run whole, with no event from the first ad in
        // between.
        ad.loadAd(activity, new GameUADConfig("media1,reward,pos1", GameUADConfig.MODEL_PLAY, null), new OnSimpleGameULoadAdListener() {
            @Override
            public void onAdError(int code, String msg) {
                ad.loadAd(activity, new GameUADConfig("media1,reward,pos2", GameUADConfig.MODEL_PLAY, "gold=5"), listener("next"));
            }
        });
        runFor(500);
        assertEquals(List.of("init", "next:show", "next:reward:gold=5", "next:error:-303"), calls);
    }

    @Test
    public void secondLoadWhilePendingIsRejected() {
        ad.loadAd(activity, new GameUADConfig("media1,reward,pos1", GameUADConfig.MODEL_PRELOAD, null), listener("first"));
        await(() -> calls.contains("first:cached"));
        // The pos2 preload is left pending, so the pos3 load right after it must fail with -1
        // synchronously, before any await. pos2 must still end cached.
        ad.loadAd(activity, new GameUADConfig("media1,reward,pos2", GameUADConfig.MODEL_PRELOAD, null), listener("pending"));
        ad.loadAd(activity, new GameUADConfig("media1,reward,pos3", GameUADConfig.MODEL_PRELOAD, null), listener("second"));
        assertEquals("second:error:-1", calls.get(calls.size() - 1));
        await(() -> calls.contains("pending:cached"));
    }

    @Test
    public void initFailureReachesTheCaller() {
        // An empty first field makes the init fail, and the failure must reach the play listener
        // as -1.
        ad.loadAd(activity, new GameUADConfig(",reward,pos1", GameUADConfig.MODEL_PLAY, null), listener("play"));
        await(() -> calls.contains("play:error:-1"));
    }

    @Test
    public void failedLoadIsReportedAndTheNextLoadTriesAgain() {
        ad.loadAd(activity, new GameUADConfig("media1,reward,,x", GameUADConfig.MODEL_PRELOAD, null), listener("first"));
        await(() -> calls.contains("first:error:-1"));
        // After a failed preload of this code, a play of the same code must try again and report
        // -1 once more, instead of being dropped.
        ad.loadAd(activity, new GameUADConfig("media1,reward,,x", GameUADConfig.MODEL_PLAY, null), listener("again"));
        await(() -> calls.contains("again:error:-1"));
    }
}
