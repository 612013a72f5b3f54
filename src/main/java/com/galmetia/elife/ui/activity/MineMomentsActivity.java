/*
 * Hosts two tabs in a ViewPager, prize goods first and history second, and start() can open it on
 * the history tab. The adapter is built in initView and attached in initData, so initView must run
 * first. When a result for request code 1 comes back as OK, the history fragment is told to
 * reload.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.MomentsHistoryFragment;
import com.galmetia.elife.ui.fragment.MomentsPrizeGoodsFragment;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItems;

public class MineMomentsActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Set from the "isHistory" extra written by start(); the key must match in both places.
     */
    private boolean showHistory;

    /**
     * Starts this screen with the flag choosing which tab opens first.
     */
    public static void start(Activity activity, boolean showHistory) {
        Intent intent = new Intent(activity, MineMomentsActivity.class);
        intent.putExtra("isHistory", showHistory);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_moments);
        viewPager = (ViewPager) findViewById(R.id.mineMomentVp);
        tabLayout = (TabLayout) findViewById(R.id.mineMomentTl);

        // The order of add calls sets the tab indices: 0 is prize goods and 1 is history, which
        // initData and onActivityResult rely on.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.builder(this)
                        .add(getString(R.string.prize_moments), MomentsPrizeGoodsFragment.class)
                        .add(getString(R.string.moments_history), MomentsHistoryFragment.class)
                        .build()
        );
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (two), so neither fragment is torn down when its tab is
        // off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        showHistory = getIntent().getBooleanExtra("isHistory", false);
        if (showHistory) {
            // Index 1 is the history tab; without the flag the pager stays on the prize tab.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a reload; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The page is checked for null and for its type before the cast, so a missing or
            // different fragment is skipped.
            if (pagerAdapter != null && pagerAdapter.getPage(1) != null
                    && pagerAdapter.getPage(1) instanceof MomentsHistoryFragment) {
                ((MomentsHistoryFragment) pagerAdapter.getPage(1)).setPendingLoad();
            }
        }
    }
}
