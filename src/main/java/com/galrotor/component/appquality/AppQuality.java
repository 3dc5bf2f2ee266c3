/*
 * Offers a static front for app quality reporting that reads and writes shared state on b.c.a.
 * init acts only in the main process. It stores the config, debug flag and device code, marks the
 * state ready in b_3, and replays events that report queued before then. In debug mode it also
 * creates a d view that is run from an idle handler. Before init, report queues events together
 * with the current user info; after init, it sends them at once. setDebuggable and setUserInfo
 * update the shared state and, when it exists, the view. The stack-trace methods format a
 * throwable through CrashHelper.
 */
package com.galrotor.component.appquality;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.galrotor.base.common.util.Preconditions;
import com.galrotor.base.common.util.ProcessUtils;
import com.galrotor.base.network.OnSimpleNetworkRequestListener;
import com.galrotor.component.appquality.a.b;
import com.galrotor.component.appquality.a.c;
import com.galrotor.component.appquality.b.d;
import com.galrotor.component.appquality.crash.CrashHelper;
import com.galrotor.component.deviceinfo.DeviceInfo;

import java.util.List;

public final class AppQuality {
    public static final String TAG = "AppQuality";

    public static void init(Context application, Config config) {
        init(application, config, false);
    }

    public static void init(Context application, Config config, boolean debug) {
        // In any other process nothing is checked or stored.
        if (ProcessUtils.isMainProcess(application)) {
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(config);
            b manager = b.c.a;
            manager.f = config;
            manager.d = debug;
            DeviceInfo.init(application, "");
            manager.g = DeviceInfo.getSqDeviceCode(application);
            // b_3 is set under the same lock that report uses for its second check. A concurrent
            // report either queues inside the lock before this point or sees true and sends
            // directly, so the replay below sees its event.
            synchronized (manager) {
                manager.b_3 = true;
            }
            // 补报初始化前缓存的事件
            for (int i = 0; i < manager.j.size(); i++) {
                c pending = manager.j.get(i);
                manager.a(pending.a, config, pending.b, null, pending.c);
            }
            // Clearing after the loop keeps a second init from sending the replayed events again.
            manager.j.clear();
            // The e == null check keeps a repeated debug init from creating a second view.
            if (debug && manager.e == null) {
                d debugView = new d(application, config);
                manager.e = debugView;
                // The view takes the flag stored earlier by setDebuggable, so calling that before
                // init still takes effect.
                debugView.d = manager.c;
                debugView.e = true;
                // Looper.myQueue needs the calling thread to run a Looper. The view's work then
                // runs when that queue next goes idle.
                Looper.myQueue().addIdleHandler(new com.galrotor.component.appquality.b.c(debugView));
            }
        }
    }

    public static void report(Event event) {
        report(event, null);
    }

    public static void report(Event event, OnSimpleNetworkRequestListener listener) {
        b manager = b.c.a;
        // The unlocked read is only a fast path; the read inside the lock decides whether to
        // queue.
        if (!manager.b_3) {
            synchronized (manager) {
                if (!manager.b_3) {
                    // 尚未初始化，先缓存事件
                    manager.j.add(new c(event, manager.h, listener));
                    return;
                }
            }
        }
        manager.a(event, manager.f, manager.h, null, listener);
    }

    public static void testJavaCrash() {
        // Throws only when init ran with debug true; otherwise it logs a warning and returns.
        if (b.c.a.d) {
            throw new RuntimeException("The Java Crash for Test! You can see more detail on App Quality!");
        }
        Log.w(TAG, "Crash collect is not enabled.");
    }

    public static void setDebuggable(boolean debuggable) {
        b manager = b.c.a;
        // c is stored even when there is no view, so that a view created later by init picks it
        // up.
        manager.c = debuggable;
        d debugView = manager.e;
        if (debugView != null) {
            debugView.d = debuggable;
        }
    }

    /**
     * 取得崩溃异常完整堆栈
     *
     * @param throwable         崩溃异常
     * @param forbidThreadDepth 不展开的线程深度，如果想获取完整堆栈，传0
     * @return 崩溃异常完整堆栈
     */
    public static String getCrashStackTrace(Throwable throwable, int forbidThreadDepth) {
        // The result is the crash name, ": ", the message and a newline, followed by the trace
        // that CrashHelper builds from the list using forbidThreadDepth.
        StringBuilder builder = new StringBuilder();
        List<String> crashStackTraceList = CrashHelper.getCrashStackTraceStringList(throwable);
        builder.append(CrashHelper.getCrashName(throwable))
                .append(": ")
                .append(CrashHelper.getCrashMessage(throwable))
                .append('\n')
                .append(CrashHelper.getCrashStackTraceFromStringList(crashStackTraceList, forbidThreadDepth));
        return builder.toString();
    }

    /**
     * 取得崩溃异常完整堆栈
     *
     * @param throwable 崩溃异常
     * @return 崩溃异常完整堆栈。
     */
    public static String getCrashStackTraceDetail(Throwable throwable) {
        return getCrashStackTrace(throwable, 0);
    }

    /**
     * 取得崩溃异常主堆栈，即线程深度不继续展开
     *
     * @param throwable 崩溃异常
     * @return 崩溃异常主堆栈
     */
    public static String getCrashStackTraceMain(Throwable throwable) {
        return getCrashStackTrace(throwable, 20);
    }

    public static void setUserInfo(UserInfo userInfo) {
        b manager = b.c.a;
        // Only later reports use the new value; events already queued keep the user info they
        // captured.
        manager.h = userInfo;
        d debugView = manager.e;
        if (debugView != null) {
            debugView.g = userInfo;
        }
    }
}
