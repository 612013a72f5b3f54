package com.galmetia.elife;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.util.PreferenceStore;
import com.galmetia.elife.stub.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Shared test helper: one backend stand-in for the run, reset to fresh state before each test (the
 * port stays, so URLs fixed at class load stay valid), the app's URL settings pointed at it, no
 * session left from an earlier test, and a way to drive the main looper until background work has
 * reached the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected static StubServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start();
        } else {
            server.reset();
        }
        System.setProperty("elife.api.url", server.baseUrl());
        System.setProperty("elife.web.url", server.baseUrl());
        System.setProperty("elife.upload.url", server.baseUrl());
        System.setProperty("elife.image.url", server.baseUrl() + "images/");
        // The app keeps its first context and preferences in static fields, which outlive the
        // application Robolectric makes for each test: point them at this test's application.
        try {
            java.lang.reflect.Field context = BaseApplication.class.getDeclaredField("appContext");
            context.setAccessible(true);
            context.set(null, null);
            java.lang.reflect.Field store = PreferenceStore.class.getDeclaredField("store");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BaseApplication.setAppContext(RuntimeEnvironment.getApplication());
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        TokenStore.clearToken();
        AccountStore.setUserId("");
        AccountStore.setAccountPhone("");
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not reached in 10 s; calls: " + (server == null ? "" : server.calls));
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the screen lay out, then fails unless a user sees the view: shown, with a real width and height. */
    public static void assertSeen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not seen: shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + " px",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Runs the action and returns the status it passed to System.exit; fails if it did not exit. */
    public static int exitStatusOf(Runnable action) {
        final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
        } catch (Exit exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(previous);
        }
        throw new AssertionError("no System.exit");
    }
}
