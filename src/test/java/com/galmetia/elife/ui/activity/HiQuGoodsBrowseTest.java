/*
 * Walks the HiQu goods screens in Robolectric. The helpers find every grid with the goods id
 * anywhere in a window and read names only from rows that are laid out as child views. The tall
 * screen qualifier gives the grids room to lay out all the stub's rows, which the counts rely on.
 * The first test goes from the category pager, through a home advert, to a label list with its
 * sort toggles and the label's own sort screen. The second checks the orders web page and how it
 * hands other links on.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.ui.fragment.HiQuFragment;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.widget.holder.HiQuAdViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** HiQu goods by category, from the HiQu home's advert by label with sorting, and the HiQu orders page. */
@Config(qualifiers = "w360dp-h2000dp")
public class HiQuGoodsBrowseTest extends StubServerTest {

    /** The goods names the grid shows, in order (the footer row left out). */
    private static List<String> goodsNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so a row scrolled out of the layout would not be
        // counted.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.goodsNameTextView);
            // Rows with no goods name view, such as the footer, are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static RecyclerView grid(Activity activity, int index) {
        // Grids are collected in depth-first view order, so index 0 is the first one met in the
        // tree. A ViewPager can hold several pages' grids at once.
        List<RecyclerView> grids = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), grids);
        return grids.get(index);
    }

    private static void collect(android.view.View view, List<RecyclerView> grids) {
        // The search stops at a matching grid and does not look inside it.
        if (view instanceof RecyclerView && view.getId() == R.id.hiquGoodsRecyclerView) {
            grids.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), grids);
            }
        }
    }

    /** The HiQu home's row of category adverts, once it shows. */
    private static ViewGroup adverts(RecyclerView feed) {
        // Returns the first laid-out row whose holder is an advert holder, or null until the feed
        // has bound one, so idleUntil can poll it.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildViewHolder(feed.getChildAt(i)) instanceof HiQuAdViewHolder) {
                return (ViewGroup) feed.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void browsesCategoriesAndLabelsWithSorting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiQuCategoryGoodsListActivity.class);
        HiQuCategoryGoodsListActivity categories = Robolectric.buildActivity(HiQuCategoryGoodsListActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) categories.findViewById(R.id.content);
        // The wait covers both the pager getting its adapter and the first category's grid showing
        // all 6 goods.
        idleUntil(() -> pager.getAdapter() != null && goodsNames(grid(categories, 0)).size() == 6);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("数码电器", pager.getAdapter().getPageTitle(3).toString());
        assertEquals("20W快充充电器", goodsNames(grid(categories, 0)).get(0));

        pager.setCurrentItem(3, false);
        // The page's grid is taken from its fragment, because the index order in grid() depends on
        // which neighbouring pages the pager keeps.
        RecyclerView digital = (RecyclerView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(3)
                .getView().findViewById(R.id.hiquGoodsRecyclerView);
        idleUntil(() -> goodsNames(digital).size() == 2);

        // the HiQu home's first category advert opens that category's goods
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // HiQuFragment is hosted in a plain FragmentActivity. commitNow attaches it at once, so
        // its feed can be looked up on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HiQuFragment()).commitNow();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.hiquRecyclerView);
        idleUntil(() -> adverts(feed) != null);
        adverts(feed).getChildAt(0).performClick();
        HiQuLabelGoodsListActivity labels = Robolectric.buildActivity(HiQuLabelGoodsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The label screen opened by the advert lists 3 goods, and its first tab shows the label
        // name.
        idleUntil(() -> goodsNames(grid(labels, 0)).size() == 3);
        assertEquals("面膜", ((TextView) labels.findViewById(R.id.tab1Tv)).getText().toString());

        ViewGroup sortLayout = (ViewGroup) labels.findViewById(R.id.sortLayout);
        sortLayout.getChildAt(1).performClick();
        // dearest first (newest first had 洁面乳 second)
        idleUntil(() -> goodsNames(grid(labels, 0)).get(1).equals("补水保湿面膜10片"));
        assertEquals("修护睡眠面膜", goodsNames(grid(labels, 0)).get(0));
        // A second click on the same sort child reorders the list again, now putting 氨基酸洁面乳 first.
        sortLayout.getChildAt(1).performClick();
        idleUntil(() -> goodsNames(grid(labels, 0)).get(0).equals("氨基酸洁面乳"));

        // The label tab opens a sort screen for that label. It lists 2 goods and uses the label as
        // its title.
        labels.findViewById(R.id.tab1Tv).performClick();
        Intent sortIntent = shadowOf(labels).getNextStartedActivity();
        HiQuGoodsSortActivity sorted = Robolectric.buildActivity(HiQuGoodsSortActivity.class, sortIntent).setup().get();
        idleUntil(() -> goodsNames(grid(sorted, 0)).size() == 2);
        assertEquals("面膜", sorted.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void showsTheOrdersPageAndOpensOtherLinksInTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiQuOrderActivity.class);
        HiQuOrderActivity orders = Robolectric.buildActivity(HiQuOrderActivity.class, intent).setup().get();
        WebView webView = (WebView) orders.findViewById(R.id.mallWebView);
        // The orders screen loads the order list URL when it is created.
        assertEquals(ApiUrls.ORDER_LIST_URL, shadowOf(webView).getLastLoadedUrl());

        String link = server.baseUrl() + "web/mallApp/main.html#/order/1";
        // The WebViewClient is called directly with a link to another mall page. Instead of
        // loading in place, it starts a WebViewActivity for it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
