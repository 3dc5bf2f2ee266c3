package com.game.usdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.game.usdk.listener.GameUInitListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the SDK server's stand-in for each test and runs the main looper while waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        server = SdkServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, 20 ms of its clock a step, until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An init listener that notes "init" or "initFail" in calls. */
    public static GameUInitListener noting(List<String> calls) {
        return new GameUInitListener() {
            @Override
            public void initSuccess() {
                calls.add("init");
            }

            @Override
            public void initFail(int code, String msg) {
                calls.add("initFail");
            }
        };
    }

    /** An app on the phone that takes ACTION_SEND of this type (null: of no type). */
    public static void installApp(Context context, String pkg, String type) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Runs the main looper for that long on its clock, letting requests answer in between. */
    public static void runFor(long millis) {
        long until = android.os.SystemClock.uptimeMillis() + millis;
        await(() -> android.os.SystemClock.uptimeMillis() >= until);
    }
}
