/*
 * Covers three start-up paths of the splash screen against the stub server: a first boot that
 * shows a three-page guide, a later boot that checks login status and moves on to MainActivity,
 * and a forced update that stops at a dialog. startedMain inspects the next started intent without
 * consuming it. bootToMain pumps the main looper in small steps until that intent appears. The
 * isFirstBoot preference selects between the guide and the splash flow, so the later-boot tests
 * set it to false before building the activity.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.stub.AccountEndpoints;
import com.galmetia.elife.stub.CommonEndpoints;
import com.galmetia.elife.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends StubServerTest {

    /**
     * Uses peek rather than get so that repeated polls don't consume the intent; the result is
     * true only when the next intent targets MainActivity.
     */
    private static boolean startedMain(SplashActivity splash) {
        Intent next = shadowOf(splash).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /**
     * A short real sleep between looper pumps gives work on other threads, such as stub requests,
     * time to progress; an interrupt fails the test.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A later boot: the splash runs the flow and opens MainActivity after about 1 s. */
    private SplashActivity bootToMain() {
        PreferenceStore.putBoolean("isFirstBoot", false);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Allows up to 500 rounds, each a 10 ms sleep plus 20 ms of simulated looper time, so
        // about 10 s of simulated time bounds the wait for the delayed start.
        for (int i = 0; i < 500 && !startedMain(splash); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The server call log serves as the failure message, showing which requests the splash
        // made if MainActivity never started.
        assertTrue(server.calls.toString(), startedMain(splash));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstBootShowsTheGuideWhoseLastButtonOpensMain() {
        // isFirstBoot is left unset here, so this boot takes the guide path.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.guidePager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the jump to the third page, the pager's last child is taken as that page, the one
        // whose guide button is visible.
        View button = guide.getChildAt(guide.getChildCount() - 1).findViewById(R.id.guideButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(startedMain(splash));
        assertFalse(PreferenceStore.getBoolean("isFirstBoot", true));
        // The guide path never reaches the version check, so no version request shows up in the
        // stub's call log.
        assertFalse(server.calls.contains("GET /about/version"));
    }

    @Test
    public void laterBootShowsTheSplashAndReachesMainLoggedOut() {
        bootToMain();
        assertTrue(server.calls.contains("GET /user/islogined"));
        assertFalse(BaseApplication.getLoginStatus());
    }

    @Test
    public void loggedInUsersSessionIsRestored() {
        AccountEndpoints.addAccount(server, "13800138000", "secret1", "654321");
        // Logging in directly through the API stores a session before the splash starts, so the
        // boot has one to restore.
        AccountApi.login("13800138000", "secret1").toBlocking().first();
        bootToMain();
        assertTrue(BaseApplication.getLoginStatus());
        assertEquals("13800138000", AccountStore.getAccountPhone());
        assertEquals(AccountEndpoints.account(server, "13800138000").get("userId"), AccountStore.getUserId());
    }

    @Test
    public void forcedUpdateBlocksAtTheDialog() {
        // Publishes version 2 flagged as forced, so the splash's version check shows a dialog that
        // can't be cancelled and has no negative button.
        CommonEndpoints.setLatestVersion(2, "2.0.0", true, server.baseUrl() + "web/elife.apk", "", "");
        PreferenceStore.putBoolean("isFirstBoot", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Three more seconds of simulated time is well past the roughly one-second splash delay.
        // Since no start follows, the dialog has blocked the flow, and the login check never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(server.calls.contains("GET /user/islogined"));
    }
}
