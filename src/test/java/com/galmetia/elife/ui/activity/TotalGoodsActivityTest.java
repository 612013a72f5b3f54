/*
 * Exercises the goods list screens on a fixed 360x640 dp screen against stub goods data: sort tabs
 * and paging on the full list, a single-category list, and a row's detail and join buttons. open
 * builds the list screen with a select extra and caches its RecyclerView. nameAt reads a name from
 * a row that is laid out. urlOf pulls a URL out of a started intent. Waits compare the first row's
 * name after each change because the list refreshes asynchronously.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.widget.GoodsQueryLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fixed screen size keeps the number of laid-out rows, and so the positions nameAt can read, the
 * same on every run.
 */
@Config(qualifiers = "w360dp-h640dp")
public class TotalGoodsActivityTest extends StubServerTest {

    private TotalGoodsActivity activity;
    private RecyclerView list;

    /**
     * select is passed as an intent extra that sets the initial tab; the tests use 1 and 0 and see
     * different first rows.
     */
    private void open(int select) {
        activity = Robolectric.buildActivity(TotalGoodsActivity.class, new Intent().putExtra("select", select)).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.goodsRecyclerView);
    }

    private String nameAt(int position) {
        // Only rows that are currently laid out have a view; off-screen positions give null, which
        // no awaited name equals.
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.goodsNameTv)).getText().toString();
    }

    /**
     * Returns the first String extra containing "://", in whatever order keySet yields, or null;
     * matching on content avoids depending on the extra's key name.
     */
    static String urlOf(Intent intent) {
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof String && ((String) value).contains("://")) {
                return (String) value;
            }
        }
        return null;
    }

    @Test
    public void sortsByEachTabAndPages() {
        open(1);
        idleUntil(() -> "保温杯".equals(nameAt(0)));
        GoodsQueryLayout tabs = (GoodsQueryLayout) activity.findViewById(R.id.goodSelect);
        tabs.getChildAt(0).performClick();
        idleUntil(() -> "相机".equals(nameAt(0)));
        tabs.getChildAt(2).performClick();
        idleUntil(() -> "iPhone手机".equals(nameAt(0)));
        // A second click on the same tab yields another order, so the first row changes again.
        tabs.getChildAt(2).performClick();
        idleUntil(() -> "保温杯".equals(nameAt(0)));
        // The first load holds 21 rows; the drag from the last row below loads another page,
        // taking the count to 27.
        assertEquals(21, list.getAdapter().getItemCount());

        // Scrolling to the last loaded row first puts the list at its end, where the drag can ask
        // for more.
        list.scrollToPosition(20);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MemberCentreTest.dragUp(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 27);
        list.scrollToPosition(26);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("iPhone手机", nameAt(25));
    }

    @Test
    public void categoryGoodsShowOnlyThatCategory() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The category screen is started through its static start method, so its category id and
        // title arrive through the same extras the app uses.
        HaiwanGoodsActivity.start(from, "2", "数码");
        HaiwanGoodsActivity category = Robolectric.buildActivity(HaiwanGoodsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        list = (RecyclerView) category.findViewById(R.id.goodsRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && "相机".equals(nameAt(0)));
        assertEquals("数码", category.getSupportActionBar().getTitle());
    }

    @Test
    public void goodsOpenDetailAndJoinOpensCheckoutOrLogin() {
        open(0);
        idleUntil(() -> "相机".equals(nameAt(0)));
        View row = list.getLayoutManager().findViewByPosition(0);

        row.findViewById(R.id.itemContentLl).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL ends with the first row's goods code and period.
        assertTrue(urlOf(detail), urlOf(detail).endsWith("goods-detail/G026/125"));

        // While logged out, the join button opens the login screen instead of the purchase dialog.
        BaseApplication.setLoginStatus(false);
        row.findViewById(R.id.joinNowBt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        BaseApplication.setLoginStatus(true);
        row.findViewById(R.id.joinNowBt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.time5Rb).performClick();
        dialog.findViewById(R.id.joinNowBt).performClick();
        String pay = urlOf(shadowOf(activity).getNextStartedActivity());
        // Choosing the 5 option in the dialog puts goodsCount=5 into the checkout URL beside the
        // row's code and period.
        assertTrue(pay, pay.contains("checkstand.html?goodsCode=G026&period=125&goodsCount=5&"));
    }
}
