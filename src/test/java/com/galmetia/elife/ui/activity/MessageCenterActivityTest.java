/*
 * Checks that the message center lists a user's messages newest first, marks them read on the
 * server once shown, and fetches page 2 when the user scrolls to the end. Fifty-one messages are
 * posted before the activity starts; the first load gives 51 adapter items and the next page
 * brings the count to 52.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.MemoEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The message center, started by its Intent as the "mine" tab starts it. */
public class MessageCenterActivityTest extends StubServerTest {

    @Test
    public void listsNewestFirstLoadsTheNextPageAtTheEndAndMarksThemRead() {
        server.sessions.put("message-token", "13800138000");
        TokenStore.setToken("message-token");
        for (int i = 1; i <= 51; i++) {
            MemoEndpoints.postMessage(server, "13800138000", "RECHARGE_SUCCESS", "充值成功" + i, "充值" + i + "元已到账");
        }
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.messageCenterRecyclerView);
        // Row 0 is the newest message and still shows its unread indicator, since it was fetched
        // before the read call.
        View first = ShippingAddressActivityTest.row(activity, R.id.messageCenterRecyclerView, "充值成功51");
        assertEquals(View.VISIBLE, first.findViewById(R.id.messageReadIndicatorImageView).getVisibility());
        assertEquals("充值成功51", ((TextView) list.getChildAt(0).findViewById(R.id.messageTitleTextView)).getText().toString());
        assertEquals(51, list.getAdapter().getItemCount());
        // After GET /message/0 every stored message for the phone carries readStatus 1.
        idleUntil(() -> server.calls.contains("GET /message/0"));
        for (Map<String, Object> message : MemoEndpoints.messagesOf(server, "13800138000")) {
            assertEquals(1, message.get("readStatus"));
        }

        // Scrolling to the last position shows the loading row; a short smooth scroll stopped at
        // once ends the scroll there, which requests page 2 and shows the oldest message.
        list.scrollToPosition(50);
        ShippingAddressActivityTest.row(activity, R.id.messageCenterRecyclerView, activity.getString(R.string.just_a_moment_please));
        list.smoothScrollBy(0, 10);
        list.stopScroll();
        ShippingAddressActivityTest.row(activity, R.id.messageCenterRecyclerView, "充值1元已到账");
        assertTrue(server.calls.contains("GET /message/page/2"));
        assertEquals(52, list.getAdapter().getItemCount());
    }
}
