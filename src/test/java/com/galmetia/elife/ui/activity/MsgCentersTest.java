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

    public static void logIn(String phone) {
        server.sessions.put("token-" + phone, phone);
        TokenStore.setToken("token-" + phone);
        BaseApplication.setLoginStatus(true);
    }

    /** Scrolls to the footer and ends the scroll there, as a finished fling does. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        final int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        idleUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == footer);
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    private RecyclerView start(Class<? extends Activity> screen, int listId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return (RecyclerView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(listId);
    }

    @Test
    public void eachCentreListsItsMessagesAndLoadsTheNextPageAtTheEnd() throws Exception {
        logIn(PHONE);
        for (int i = 1; i <= 12; i++) {
            CommunityEndpoints.addMessage(server, PHONE, "notification", "通知" + i, "内容" + i, "", "");
        }
        CommunityEndpoints.addMessage(server, PHONE, "reply", "", "", "", "说得好");
        CommunityEndpoints.addMessage(server, PHONE, "support", "", "", "", "");

        final RecyclerView notifications = start(NotificationCenterActivity.class, R.id.recyclerview);
        idleUntil(() -> notifications.getAdapter().getItemCount() == 11);
        notifications.scrollToPosition(0);
        idleUntil(() -> notifications.getChildCount() > 0);
        assertEquals("通知12", ((TextView) notifications.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        scrollToEnd(notifications);
        idleUntil(() -> notifications.getAdapter().getItemCount() == 13);

        final RecyclerView replies = start(ReplyMsgCenterActivity.class, R.id.messageRv);
        idleUntil(() -> replies.getAdapter().getItemCount() == 2 && replies.getChildCount() == 2);
        assertEquals("说得好", ((TextView) replies.getChildAt(0).findViewById(R.id.replyMsgTv)).getText().toString());

        final RecyclerView supports = start(ReceiveSupportCenterActivity.class, R.id.messageRv);
        idleUntil(() -> supports.getAdapter().getItemCount() == 2 && supports.getChildCount() == 2);
        assertEquals("来自：晒单", ((TextView) supports.getChildAt(0).findViewById(R.id.sourceTv)).getText().toString());
    }
}
