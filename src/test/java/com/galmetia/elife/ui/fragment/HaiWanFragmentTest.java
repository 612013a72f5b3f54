/*
 * Runs MainActivity's first tab against the test server and checks the goods list, the header's
 * recommended strip, the banner pager and the ticker. It then checks pull-to-refresh, a
 * goods-query filter click and paging when the list is dragged at its end. Position 0 of the
 * RecyclerView is the header and position 1 the first goods row. Judging by the assertions, 22 is
 * the item count after the first page loads and 28 after the next page is appended. The helpers
 * read rows only after scrolling them into layout, count the requests the server recorded, and
 * wait for each reload to finish.
 */
package com.galmetia.elife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.MemberCentreTest;
import com.galmetia.elife.widget.GoodsQueryLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Tab 0 of MainActivity, the HaiWan home. */
@Config(qualifiers = "w360dp-h640dp")
public class HaiWanFragmentTest extends StubServerTest {

    /**
     * Returns null instead of throwing when the row is not laid out or lacks the view, so
     * idleUntil can poll it until the row appears.
     */
    private static String text(View row, int id) {
        View view = row == null ? null : row.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Scrolls the row into view, as the user does, and returns it. */
    private static View rowAt(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, and idling the main looper runs it. Without the
        // idle, findViewByPosition returns null for a row that was off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private int calls(String call) {
        int n = 0;
        // Counts over an array copied from server.calls rather than iterating the collection
        // itself.
        for (String c : server.calls.toArray(new String[0])) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeShowsBannersTickerRecommendedAndPopularGoodsRefreshesAndPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.haiwanRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("投影仪", text(rowAt(list, 1), R.id.goodsTitleTv));
        View header = rowAt(list, 0);
        LinearLayout recommended = (LinearLayout) header.findViewById(R.id.popularLl);
        assertEquals(5, recommended.getChildCount());
        assertEquals("保温杯", text(recommended.getChildAt(0), R.id.goodsNameTv));
        // A count of Integer.MAX_VALUE lets the banner pager keep paging in one direction.
        assertEquals(Integer.MAX_VALUE, ((android.support.v4.view.ViewPager) header.findViewById(R.id.haiwanViewPager)).getAdapter().getCount());
        final TextSwitcher ticker = (TextSwitcher) header.findViewById(R.id.switcher);
        idleUntil(() -> ((TextView) ticker.getCurrentView()).getText().toString().equals("恭喜李**获得空气净化器"));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.haiwanSwipeRefreshLayout);
        pull(refresh);

        ((GoodsQueryLayout) header.findViewById(R.id.goodsQueryLayout)).getChildAt(1).performClick();
        // The second child of the goods query layout acts as a filter, and row 1 changes to the
        // filtered first item once the reload lands.
        idleUntil(() -> "相机".equals(text(rowAt(list, 1), R.id.goodsNameTv)));
        MemberCentreTest.dragAtEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 28);
        // Uses at least rather than exactly, so extra listAll requests made along the way don't
        // fail the test.
        assertTrue(calls("GET /mall/playluckgoods/goods/listAll") >= 4);

        // a refresh goes back to page 1, so the next drag asks for page 2 again
        pull(refresh);
        idleUntil(() -> list.getAdapter().getItemCount() == 22);
        MemberCentreTest.dragAtEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 28);
    }

    /** The pull gesture: the spinner shows and the layout's listener is told; waits for the reload. */
    private void pull(SwipeRefreshLayout refresh) {
        // Records the advert request count first, so the wait below recognises the reload started
        // by this pull rather than an earlier one.
        int adverts = calls("GET /mall/playluckadvert/advert");
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Both conditions are needed: the advert request shows the reload was sent, and the hidden
        // spinner shows its response was handled.
        idleUntil(() -> calls("GET /mall/playluckadvert/advert") == adverts + 1 && !refresh.isRefreshing());
    }
}
