/*
 * Opens each member-centre screen on its own and checks what it shows once the server answers:
 * points history, points park, coupons, sale messages, a loan order's stages and the group-mall
 * order pages. The @Before method clears the process-wide HttpClient, registers a session token
 * for a phone on the server and stores it, so each screen's requests run as that logged-in user.
 * Paging is driven by dragging on the last row through dragAtEnd and dragUp, which are static so
 * other tests can reuse them, and text returns null for rows not yet laid out so it can be polled
 * inside idleUntil. The qualifier fixes a 360 by 640 dp screen, which bounds how many rows are
 * laid out at once.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.util.http.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The member centre's screens, each started by its Intent, for a logged-in account. */
@Config(qualifiers = "w360dp-h640dp")
public class MemberCentreTest extends StubServerTest {

    /**
     * The client is cleared before the token is stored, so each test begins with a freshly set
     * session.
     */
    @Before
    public void login() {
        HttpClient.INSTANCE.clear();
        server.sessions.put("member-token", "13912345678");
        TokenStore.setToken("member-token");
        BaseApplication.setLoginStatus(true);
    }

    /**
     * Returns null instead of throwing when the row at that adapter position is not laid out,
     * letting idleUntil retry until it appears.
     */
    static String text(RecyclerView list, int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Shows the footer row at the end of the list and drags on it, as the user does. */
    public static void dragAtEnd(RecyclerView list) {
        // Scrolls to the last adapter position and idles so that row is laid out before the drag;
        // an empty adapter would ask for position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        dragUp(list);
    }

    /** The user drags the list up slowly and lets go. */
    static void dragUp(View view) {
        // Down at the view's centre, four moves 15 px higher each 500 ms apart, then up 60 px
        // above the start at 2500 ms; in a 640 px tall view that is y 320, 305, 290, 275, 260 and
        // up at 260, slow enough to read as a drag rather than a fling.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, x, y - i * 15, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, x, y - 60, 0));
    }

    @Test
    public void pointsHistoryShowsUsablePointsAndPages() {
        AccumulatedPointsActivity activity = Robolectric.buildActivity(AccumulatedPointsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.pointsRecyclerView);
        // Row 0 is the header holding usable points, so the first record is row 1; one drag at the
        // end grows the list from 22 to 24 items.
        idleUntil(() -> list.getAdapter().getItemCount() == 22 && "可用积分: 87".equals(text(list, 0, R.id.tv_usable_points)));
        assertEquals("购物返积分", text(list, 1, R.id.tv_reason));
        assertEquals("+30", text(list, 1, R.id.tv_value));
        dragAtEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 24);
    }

    @Test
    public void pointsParkShowsPointsAndGamesAndClaimsATaskReward() {
        PointsParkActivity activity = Robolectric.buildActivity(PointsParkActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        final RecyclerView games = (RecyclerView) activity.findViewById(R.id.point_game_view);
        // Points, the four-item list and the two games arrive from separate requests, so all three
        // are waited on together.
        idleUntil(() -> "87".equals(text(list, 0, R.id.tv_points)) && list.getAdapter().getItemCount() == 4
                && games.getAdapter().getItemCount() == 2);
        games.getChildAt(0).findViewById(R.id.iv_game).performClick();
        // urlOf from TotalGoodsActivityTest reads the web address from the started intent; the
        // first game links to game g1.
        assertTrue(TotalGoodsActivityTest.urlOf(shadowOf(activity).getNextStartedActivity()).endsWith("web/points/game/g1"));

        // The task list is a RecyclerView nested inside row 1 of the outer list.
        final RecyclerView tasks = (RecyclerView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.taskListRv);
        assertEquals("领取奖励", text(tasks, 0, R.id.btn_do_task));
        tasks.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_do_task).performClick();
        // Claiming the reward raises the points from 87 to 107 and turns the task button to its
        // finished text.
        idleUntil(() -> "107".equals(text(list, 0, R.id.tv_points)) && "已完成".equals(text(tasks, 0, R.id.btn_do_task)));
    }

    @Test
    public void couponsAreListedByState() {
        CouponControlActivity activity = Robolectric.buildActivity(CouponControlActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.controlTl);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.couponRv);
        idleUntil(() -> tabs.getTabCount() == 3 && list.getAdapter().getItemCount() == 11);
        // The first tab's title carries the count for that state while the first page holds 11
        // rows.
        assertEquals("待使用(12)", tabs.getTabAt(0).getText().toString());
        assertEquals("满减券1", text(list, 0, R.id.couponNameTv));
        // A drag while the first page is still loading asks for nothing: drag until page 2 comes.
        idleUntil(() -> {
            // Dragging only while the count is still 11 keeps the loop from asking again once page
            // 2 has arrived.
            if (list.getAdapter().getItemCount() == 11) {
                dragAtEnd(list);
            }
            return list.getAdapter().getItemCount() == 13;
        });

        // Each tab reloads the list for its own state: 4 rows for the second tab, 2 for the third.
        tabs.getTabAt(1).select();
        idleUntil(() -> list.getAdapter().getItemCount() == 4 && "已用券1".equals(text(list, 0, R.id.couponNameTv)));
        tabs.getTabAt(2).select();
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && "过期券".equals(text(list, 0, R.id.couponNameTv)));
    }

    @Test
    public void saleMessagesPage() {
        SaleMsgActivity activity = Robolectric.buildActivity(SaleMsgActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        dragAtEnd(list);
        // Each drag at the end adds ten rows, 11 and then 21, with the highest-numbered message
        // first.
        idleUntil(() -> list.getAdapter().getItemCount() == 11 && "促销消息25".equals(text(list, 0, R.id.tv_title)));
        dragAtEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void loanOrderDetailShowsTheOrderAndItsStages() {
        // The borrowId extra chooses which loan order the screen fetches.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("borrowId", "L20261201001")).setup().get();
        final LinearLayout stages = (LinearLayout) activity.findViewById(R.id.stageContainer);
        final TextView amount = (TextView) activity.findViewById(R.id.borrowAmountTv);
        idleUntil(() -> stages.getChildCount() == 6 && "¥3000.00".equals(amount.getText().toString()));
        assertEquals("待还款", ((TextView) activity.findViewById(R.id.borrowStatusTv)).getText().toString());
        assertEquals("第2/6期", ((TextView) activity.findViewById(R.id.stageNoTv)).getText().toString());
        View second = stages.getChildAt(1);
        // Row 1 of the stage container is the second of six stages, its number, amount and status
        // joined with spaces.
        assertEquals("第2/6期 ¥505.00 待还款", ((TextView) second.findViewById(R.id.stageNoTv)).getText() + " "
                + ((TextView) second.findViewById(R.id.payAmountTv)).getText() + " "
                + ((TextView) second.findViewById(R.id.repayStatusTv)).getText());
    }

    @Test
    public void myGroupMallOrdersOpenTheOrderPages() {
        MineGroupMallActivity activity = Robolectric.buildActivity(MineGroupMallActivity.class).setup().get();
        // Idling lets the pager create its pages and their WebViews load before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.haitaoViewPager);
        assertEquals(ApiUrls.MINE_GROUP_PINTUAN_URL, shownUrl(pager));
        // false switches without smooth scrolling, so one idle is enough for the new page to be in
        // place.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiUrls.MINE_GROUP_OTHER_URL, shownUrl(pager));
    }

    /**
     * ViewPager keeps neighbouring pages as children too; the shown page is the child whose left
     * edge equals the pager's scroll offset. If none matches, page stays null and the lookup
     * throws; if several match, the last wins.
     */
    private static String shownUrl(ViewPager pager) {
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                page = child;
            }
        }
        return shadowOf((WebView) page.findViewById(R.id.mallWebView)).getLastLoadedUrl();
    }
}
