package com.cyvinex.takeoutrunner;

import android.content.Context;
import android.os.Looper;

import com.cyvinex.takeoutrunner.utis.PrefsUtils;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: starts the backend stand-in on the app's port and waits for its answers. */
public abstract class TestSupport {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Retrofit posts callbacks to the main looper only on "Dalvik"; OkHttp must not think so.
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        server = BackendServer.start(8765);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done is true (10 s at most). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets pending calls finish: idles until the server has been quiet for a moment. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs the seeded runner in on the server and saves the token as the login screen does. */
    protected void loggedIn(Context context) {
        synchronized (server) {
            server.tokens.add("test-token");
        }
        PrefsUtils.setString(context, "token", "test-token");
        PrefsUtils.setString(context, "account", "13800000000");
        PrefsUtils.setBoolean(context, "isLogin", true);
    }
}
