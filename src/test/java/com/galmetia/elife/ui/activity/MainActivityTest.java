/*
 * Drives MainActivity under Robolectric against the server from StubServerTest and checks tab
 * switching, the login gate on the mine tab, the back-press-to-exit toast, the service-down
 * overlay and redirect, and the mine tab's rows. start builds the activity, then idles until the
 * status request has reached the server, so each test begins after the startup status check. logIn
 * seeds an account on the server, logs in through AccountApi and writes the login flag, user id
 * and phone into the session stores; the test that needs it calls it before start, so the mine tab
 * opens as a logged-in user.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.stub.AccountEndpoints;
import com.galmetia.elife.stub.CommonEndpoints;
import com.galmetia.elife.stub.WalletEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends StubServerTest {

    /**
     * Set by start and read by tab and nextStarted, so those helpers fail with a
     * NullPointerException if start has not run.
     */
    private MainActivity main;

    /**
     * setup() creates, starts and resumes the activity; the wait on the recorded status call keeps
     * later assertions from racing the startup request.
     */
    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> server.calls.contains("GET /server/status"));
        return main;
    }

    /**
     * The pager's current item is the tab index: the clicks below assert 1 for mall, 2 for wallet,
     * 3 for mine and 0 for index.
     */
    private int tab() {
        return ((ViewPager) main.findViewById(R.id.mainPager)).getCurrentItem();
    }

    /**
     * getNextStartedActivity pops the intent, so each call consumes one; null means nothing was
     * started since the last pop.
     */
    private String nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The third value given to addAccount is typed into the memo confirm dialog later in the test;
     * the login blocks on its first emission so the server session exists before the stores are
     * filled.
     */
    private void logIn() {
        AccountEndpoints.addAccount(server, "13800138000", "secret1", "654321");
        AccountApi.login("13800138000", "secret1").toBlocking().first();
        BaseApplication.setLoginStatus(true);
        AccountStore.setUserId(AccountEndpoints.account(server, "13800138000").get("userId"));
        AccountStore.setAccountPhone("13800138000");
    }

    @Test
    public void tabsSwitchTheMineTabNeedsLoginAndASecondBackPressExits() {
        start();
        main.findViewById(R.id.mallTabLinearLayout).performClick();
        assertEquals(1, tab());
        main.findViewById(R.id.walletTabLinearLayout).performClick();
        assertEquals(2, tab());
        // Without a login, clicking mine leaves the pager on tab 2 and starts LoginActivity
        // instead of switching.
        main.findViewById(R.id.mineTabLinearLayout).performClick();
        assertEquals(2, tab());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        main.findViewById(R.id.indexTabLinearLayout).performClick();
        assertEquals(0, tab());

        // The first back press only shows the toast; exitStatusOf runs the second press and
        // captures the exit code, expected to be 0.
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertEquals(0, exitStatusOf(() -> main.onBackPressed()));
    }

    @Test
    public void aServiceOffShowsItsOverlayAndAllOffOpensTheServerDownPage() {
        // Set before start so the very first status check already reports the haiwan service as
        // off with its own down page.
        CommonEndpoints.setStatus("haiwan", "off", server.baseUrl() + "down/haiwan.html");
        start();
        View overlay = main.findViewById(R.id.serverDownLayout);
        idleUntil(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals(server.baseUrl() + "down/haiwan.html",
                shadowOf((android.webkit.WebView) main.findViewById(R.id.serverDownWebView)).getLastLoadedUrl());
        // Switching to the mall tab hides the overlay again, so the overlay depends on the tab
        // shown and not only on the status.
        main.findViewById(R.id.mallTabLinearLayout).performClick();
        idleUntil(() -> overlay.getVisibility() == View.GONE);

        // The status changes after start; clicking the index tab triggers a fresh check, and "all"
        // off finishes the activity and opens ServerDownActivity with the page in the "url" extra.
        CommonEndpoints.setStatus("all", "off", server.baseUrl() + "down/all.html");
        main.findViewById(R.id.indexTabLinearLayout).performClick();
        idleUntil(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ServerDownActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "down/all.html", next.getStringExtra("url"));
    }

    @Test
    public void mineTabShowsTheVerifiedUserAndEachRowOpensItsScreen() {
        logIn();
        // A bank card carrying a real name is what the mine tab shows as the verified name and the
        // verify icon.
        WalletEndpoints.of(server).addBankCard(AccountStore.getUserId(), "6222020000000000001", "张三", "110101199001011234");
        start();
        main.findViewById(R.id.mineTabLinearLayout).performClick();
        assertEquals(3, tab());
        TextView name = (TextView) main.findViewById(R.id.mineRealNameTextView);
        idleUntil(() -> "张三".equals(name.getText().toString()));
        assertTrue(server.calls.contains("GET /user/basic"));
        assertEquals(R.mipmap.ic_mine_verify, shadowOf(((ImageView) main.findViewById(R.id.mineVerifyImageView)).getDrawable()).getCreatedFromResId());

        // Parallel arrays of nine entries each: clicking rows[i] must start screens[i], and four
        // rows open WebViewActivity.
        int[] rows = {R.id.mineSettingButton, R.id.mineAvatarImageView, R.id.mineBankCardLayout,
                R.id.mineFundRecordLayout, R.id.mineMessageLayout, R.id.mineFavoriteLayout, R.id.mineHaitaoButton,
                R.id.mineHaiwanButton, R.id.mineCreditLayout};
        Class<?>[] screens = {SettingActivity.class, UserInfoActivity.class, BankCardListActivity.class,
                MoneyRecordActivity.class, MessageCenterActivity.class, WebViewActivity.class, WebViewActivity.class,
                WebViewActivity.class, WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Checked before the click because performClick fires listeners on a hidden view too.
            assertSeen(main.findViewById(rows[i]));
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
        // The other version's controls in the shared layout do nothing on this tab: none is shown.
        for (int other : new int[] {R.id.mineNotification, R.id.mineHiQuButton, R.id.mineRedPacket,
                R.id.inviteBountyLayout, R.id.accumulatedPointsLayout}) {
            assertFalse(main.getResources().getResourceEntryName(other) + " is shown", main.findViewById(other).isShown());
        }
        // The favourite row's WebViewActivity gets the mall collect page under the server's base
        // URL.
        main.findViewById(R.id.mineFavoriteLayout).performClick();
        assertEquals(server.baseUrl() + "web/mallApp/main.html#/collect", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // The service row asks first in a dialog; the looper is idled after the positive click so
        // the dial intent is started before it is read.
        main.findViewById(R.id.mineServiceLayout).performClick();
        AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
        dial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialIntent.getAction());
        assertEquals("tel:" + main.getString(R.string.customer_service_number), dialIntent.getDataString());

        // The memo row asks for a password; the code given in logIn passes the server check, and
        // peek waits without consuming the intent that nextStarted then pops.
        main.findViewById(R.id.mineMemoLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.confirmPasswordEditText)).setText("654321");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MemoActivity.class.getName(), nextStarted());
    }
}
