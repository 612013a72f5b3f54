/*
 * Shows the mine tab and member-centre fragments and checks what they display for a visitor and
 * for a logged-in member, using accounts, friends, messages and tags seeded into the test server.
 * host adds a fragment to a bare FragmentActivity, while the last test adds it to MainActivity
 * after selecting the mine tab there. Each test sets up the server data and session before the
 * fragment is created, and then polls with idleUntil because the fragments load asynchronously.
 * Clicks are checked through the next activity started on the application.
 */
package com.galmetia.elife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.AccountEndpoints;
import com.galmetia.elife.stub.CommunityEndpoints;
import com.galmetia.elife.stub.MemoEndpoints;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.MessageCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The other version's mine tabs, each started in a plain host activity as a tab would be. */
public class MineTabsTest extends StubServerTest {

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView() is not null on the next line. A
        // plain commit would leave it null until the looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheBountyAndTheUnreadDot() {
        // Logs the phone in without the login endpoint. The server maps the token to the phone,
        // TokenStore makes the client send that token, and the app's login flag is set to match.
        server.sessions.put("mine-token", "13800138000");
        TokenStore.setToken("mine-token");
        BaseApplication.setLoginStatus(true);
        // A bounty of 12.5 is expected to show with two decimals as 可提现12.50元.
        CommunityEndpoints.addInvitedFriend(server, "13800138000", "13800138001", 12.5, true);
        // One unread message is what makes the message dot visible.
        MemoEndpoints.postMessage(server, "13800138000", "RECHARGE_SUCCESS", "充值成功", "充值10元已到账");
        final View view = host(new MineFragment());
        final View dot = view.findViewById(R.id.messageDot);
        idleUntil(() -> "可提现12.50元".equals(text(view, R.id.bountyTv)) && dot.getVisibility() == View.VISIBLE);

        view.findViewById(R.id.mineNotification).performClick();
        // The dot is hidden at the moment of the click, before the message centre is even started.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberCenterShowsTheTagsAndSendsAVisitorToLogin() {
        // No session is set up, so the fragment sees a visitor.
        final View view = host(new MemberCenterFragment());
        // Waits on label 4 because the tags arrive asynchronously. Label 1 is then checked without
        // waiting, since it comes from the same load.
        idleUntil(() -> "运动".equals(text(view, R.id.memberCenterLabelTextView4)));
        assertEquals("美食", text(view, R.id.memberCenterLabelTextView1));
        assertEquals("点击登录", text(view, R.id.memberCenterLoginButton));

        view.findViewById(R.id.myCouponView).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Member info loads only inside MainActivity with its mine tab current. */
    @Test
    public void memberCenterShowsTheMemberAndTheirTags() {
        AccountEndpoints.addAccount(server, "13800138000", "secret1", "654321");
        // A real login through AccountApi, so the session cookie comes from the server's login
        // route. toBlocking makes the call finish before the next step.
        AccountApi.login("13800138000", "secret1").toBlocking().first();
        BaseApplication.setLoginStatus(true);
        AccountStore.setAccountPhone("13800138000");
        // Saves four tag ids for the member; the label slots later show the first and the fourth.
        CommunityApi.members().saveGender(1, "2,3,5,9").toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine tab must be current before the fragment is added, otherwise the member info is
        // not loaded.
        main.findViewById(R.id.mineTabLinearLayout).performClick();
        MemberCenterFragment fragment = new MemberCenterFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View view = fragment.getView();
        // The level view becomes visible once the member info has loaded, so the assertions below
        // only run after that.
        idleUntil(() -> view.findViewById(R.id.memberCenterLevelTextView).getVisibility() == View.VISIBLE);
        assertEquals("13800138000", text(view, R.id.memberCenterLoginButton));
        assertEquals("旅行", text(view, R.id.memberCenterLabelTextView1));
        assertEquals("摄影", text(view, R.id.memberCenterLabelTextView4));
    }
}
