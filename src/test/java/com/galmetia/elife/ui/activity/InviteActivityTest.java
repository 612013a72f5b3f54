/*
 * Checks the invite screens against the stub server in one test. Two invited friends are seeded
 * for the logged-in phone, and the test checks the invite screen's totals, count and two banners.
 * It then follows the friends link to the history list and the code link to the invite code
 * screen. The fixed screen size qualifier gives the QR ImageView a real laid-out width, which the
 * bitmap width is compared to.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.stub.CommunityEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The invite screen's bounty, count and banners, the invited friends, and the own code with its QR bitmap. */
@Config(qualifiers = "w360dp-h640dp")
public class InviteActivityTest extends StubServerTest {

    private static final String PHONE = "13800000004";

    /**
     * If nothing was started, the intent is null and the next call throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountListAndOwnCodeWithItsQrCode() {
        // Logs in with the helper from MsgCentersTest.
        MsgCentersTest.logIn(PHONE);
        CommunityEndpoints.addInvitedFriend(server, PHONE, "13900000001", 10.0, true);
        // Each friend is stored with an amount and a flag. The screen is then expected to show
        // 10.00 as the total and ¥5.00 as waiting.
        CommunityEndpoints.addInvitedFriend(server, PHONE, "13900000002", 5.0, false);

        final InviteActivity invite = Robolectric.buildActivity(InviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class)).setup().get();
        // The wait needs both the count and the waiting amount, since they can fill in at
        // different times.
        idleUntil(() -> text(invite, R.id.inviteNumTv).equals("2人") && text(invite, R.id.waitMoneyTv).length() > 0);
        assertEquals("10.00", text(invite, R.id.totalPrizeMoneyTv));
        assertEquals("¥5.00", text(invite, R.id.waitMoneyTv));
        assertSeen(invite.findViewById(R.id.inviteNumTv));
        assertSeen(invite.findViewById(R.id.inviteQuestionTv));
        // Two banner pages load for the pager.
        idleUntil(() -> ((ViewPager) invite.findViewById(R.id.inviteVp)).getAdapter().getCount() == 2);

        invite.findViewById(R.id.mineInviteFriendsLl).performClick();
        // Each next takes the intent started by the click just before it, so history and code are
        // built from their own intents.
        final InviteHistoryActivity history = next(invite, InviteHistoryActivity.class);
        final RecyclerView friends = (RecyclerView) history.findViewById(R.id.inviteHistoryRv);
        // Two friends give three rows. Row 0 shows 13900000002, the friend added second.
        idleUntil(() -> friends.getChildCount() == 3);
        assertEquals("2", text(history, R.id.totalNumTv));
        assertSeen(history.findViewById(R.id.newlyNumTv));
        assertSeen(history.findViewById(R.id.totalNumTv));
        assertEquals("13900000002", ((TextView) friends.getChildAt(0).findViewById(R.id.mobileNumTv)).getText().toString());

        invite.findViewById(R.id.mineInviteCodeLl).performClick();
        final MineInviteCodeActivity code = next(invite, MineInviteCodeActivity.class);
        final ImageView qr = (ImageView) code.findViewById(R.id.mineCodeIv);
        idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        // The code text begins with the prefix 邀请码：R.
        assertTrue(text(code, R.id.mineCodeTv).startsWith("邀请码：R"));
        // The QR bitmap is as wide as its ImageView, and the width must be above zero, so it is
        // not an empty view matched with an empty bitmap.
        assertEquals(qr.getWidth(), ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertTrue(qr.getWidth() > 0);
    }
}
