/*
 * Logs a phone into the test server's session map, seeds twelve messages of each of three kinds
 * for it, then opens each message-centre screen in turn. listsAndPages drives one screen: it waits
 * for the first page to fill the adapter, reads the text of the top row, scrolls to the last item
 * and waits for the second page to arrive. logIn and scrollToEnd are public static helpers, and
 * the test calls logIn before building any screen.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.CommunityEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** The notification, reply and support centres, each started by its Intent, list and page. */
@Config(qualifiers = "w360dp-h640dp")
public class MsgCentersTest extends StubServerTest {

    static final String PHONE = "13800000001";

    /**
     * Registers "token-" plus the phone as a session on the server, stores the same token on the
     * client and sets the app's login flag, so later requests are tied to that phone.
     */
    public static void logIn(String phone) {
        server.sessions.put("token-" + phone, phone);
        TokenStore.setToken("token-" + phone);
        BaseApplication.setLoginStatus(true);
    }

    /** Scrolls to the footer and ends the scroll there, as a finished fling does. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        // Twelve messages end at a count of 13, so the adapter holds one item besides the
        // messages; on the first page that makes 11 items, and the last index, 10, is that extra
        // item.
        final int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        // scrollToPosition only requests the scroll, so this waits until layout really shows the
        // last item before the scroll state is changed.
        idleUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == footer);
        // setScrollState is private in RecyclerView, so it is reached by reflection; going to
        // DRAGGING and then IDLE sends scroll listeners the state change of a scroll that has
        // ended.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Starts the centre by its Intent; its first page shows `first` on top, and the end loads page 2. */
    private void listsAndPages(Class<? extends Activity> screen, int listId, int textId, String first) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        final RecyclerView list = (RecyclerView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(listId);
        // A count of 11 means the first page has loaded: ten messages plus the extra item.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        // getChildAt(0) is the first row only once the list has laid out position 0, so this waits
        // for a child to exist.
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString());
        scrollToEnd(list);
        // A count of 13 is all twelve messages plus the extra item, so reaching the end fetched
        // the remaining two on page 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void eachCentreListsItsMessagesAndLoadsTheNextPageAtTheEnd() throws Exception {
        logIn(PHONE);
        for (int i = 1; i <= 12; i++) {
            // Messages are numbered 1 to 12 in the order they are added, and each screen is
            // expected to show number 12 on top, so the newest comes first.
            CommunityEndpoints.addMessage(server, PHONE, "notification", "通知" + i, "内容" + i, "", "");
            CommunityEndpoints.addMessage(server, PHONE, "reply", "", "", "", "说得好" + i);
            CommunityEndpoints.addMessage(server, PHONE, "support", "", "", "", "");
        }
        listsAndPages(NotificationCenterActivity.class, R.id.recyclerview, R.id.tv_title, "通知12");
        listsAndPages(ReplyMsgCenterActivity.class, R.id.messageRv, R.id.replyMsgTv, "说得好12");
        // Support messages are added with empty strings, so their row is checked by its source
        // label.
        listsAndPages(ReceiveSupportCenterActivity.class, R.id.messageRv, R.id.sourceTv, "来自：晒单");
    }
}
