/*
 * Checks the fund record screen: records listed newest first and grouped by day with the date
 * shown only on a day's first row, the next page loaded at the end of the list, pull-to-refresh,
 * retrying a page that failed to load, and that two end-of-scroll events while a page is in flight
 * send one request. The screen's scroll listener is read from RecyclerView's private list by
 * reflection so its idle event can be fired directly. A failed load is made by pointing the API
 * URL property at a port that was just closed.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.stub.WalletEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

/**
 * A 360 by 800 dp screen lays out enough rows for position 3 to exist without scrolling.
 */
@Config(qualifiers = "w360dp-h800dp")
public class MoneyRecordActivityTest extends StubServerTest {

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, so these helpers throw
     * unless the caller waited for the row.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).getVisibility();
    }

    @Test
    public void showsRecordsByDayLoadsTheNextPageAtTheEndAndRefreshes() throws IOException {
        AccountStore.setUserId("u1");
        WalletEndpoints wallet = WalletEndpoints.of(server);
        for (int i = 1; i <= 12; i++) {
            // added oldest first; the stand-in lists newest first
            wallet.addFundRecord("u1", "-" + i + ".00", "消费 " + i, "2026-12-" + (10 + i / 5) + " 10:0" + (i % 10));
        }
        MoneyRecordActivity screen = Robolectric.buildActivity(MoneyRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.moneyRecordRecyclerView);
        // The first page gives 11 adapter items and the next page 13, with the oldest record at
        // position 11.
        idleUntil(() -> list.getAdapter().getItemCount() == 11 && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("消费 12", text(list, 0, R.id.moneyrRecordStyleTextView));
        assertEquals("-12.00", text(list, 0, R.id.amountOfMoneyTextView));
        assertEquals("2026-12-12", text(list, 0, R.id.recordTimeTextView));
        assertEquals(View.VISIBLE, visibility(list, 0, R.id.recordTimeTextView));
        assertEquals(View.GONE, visibility(list, 1, R.id.recordTimeTextView));
        assertEquals(View.VISIBLE, visibility(list, 3, R.id.recordTimeTextView));
        assertEquals("2026-12-11", text(list, 3, R.id.recordTimeTextView));

        // The end of the list was reached: scrolling stops there and the next page comes.
        list.smoothScrollToPosition(10);
        // Two seconds of looper time let the smooth scroll reach the end before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(11);
        idleUntil(() -> list.findViewHolderForAdapterPosition(11) != null);
        assertEquals("消费 1", text(list, 11, R.id.moneyrRecordStyleTextView));

        wallet.addFundRecord("u1", "100.00", "充值", "2026-12-16 09:00");
        // Refresh reloads from the first page, so the count drops back to 11 with the new record
        // on top.
        screen.refreshListener.onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("充值", text(list, 0, R.id.moneyrRecordStyleTextView));

        // The next page fails to come once; the next fling asks for that page again.
        list.scrollToPosition(10);
        idleUntil(() -> list.findViewHolderForAdapterPosition(10) != null);
        RecyclerView.OnScrollListener listener = scrollListeners(list).get(0);
        String api = System.getProperty("elife.api.url");
        // The socket takes a free port and closes it again, so requests to that port are refused
        // until the property is restored.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("elife.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // An idle scroll state at the bottom starts the page load; it fails, and isLoading turning
        // false shows the screen recovered from it.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> !screen.isLoading);
        System.setProperty("elife.api.url", api);

        // Two flings end at the bottom before the next page arrives: it is asked for once.
        int asked = server.calls.size();
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        // Real-time sleep gives a late second request time to reach the server before the calls
        // are counted.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals(server.calls.toString(), asked + 1, server.calls.size());
    }

    @SuppressWarnings("unchecked")
    private static List<RecyclerView.OnScrollListener> scrollListeners(RecyclerView list) {
        try {
            // mScrollListeners is RecyclerView's private list; the test takes its first entry as
            // the screen's listener.
            Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
            field.setAccessible(true);
            return (List<RecyclerView.OnScrollListener>) field.get(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
