/*
 * Hosts two tabs, each a MineGroupMallFragment, in a NotScrollViewPager linked to a TabLayout. Tab
 * titles come from string resources. Each page-scroll callback tells the fragment at the reported
 * position which URL to load: position 0 gets the pintuan-order URL and any other position gets
 * the other-order URL.
 */
package com.galmetia.elife.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.MineGroupMallFragment;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItems;
import com.galmetia.elife.widget.NotScrollViewPager;

public class MineGroupMallActivity extends BaseActivity {

    private FragmentPagerItemAdapter pagerAdapter;

    private TabLayout tabLayout;

    private NotScrollViewPager viewPager;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_groupmall);
        tabLayout = (TabLayout) findViewById(R.id.haitaoTablayout);
        viewPager = (NotScrollViewPager) findViewById(R.id.haitaoViewPager);
        // Both tabs use the same fragment class; they differ only in the URL sent from the scroll
        // listener.
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.builder(this)
                .add(getString(R.string.title_pintuan_order), MineGroupMallFragment.class)
                .add(getString(R.string.title_other_order), MineGroupMallFragment.class)
                .build());

        // Clears the action bar title; the null check is there because no action bar may be
        // attached.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setTitle("");
        }

        viewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager so tab titles come from the adapter and tab taps switch
        // pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page moves, so loadUrl is called on
                // every callback rather than once per tab change. Position 0 maps to the
                // pintuan-order URL, and any other position to the other-order URL.
                if (position == 0) {
                    // getPage must return an instance for this position for the cast and call
                    // to succeed.
                    MineGroupMallFragment mineGroupMallFragment = (MineGroupMallFragment) pagerAdapter.getPage(position);
                    mineGroupMallFragment.loadUrl(ApiUrls.MINE_GROUP_PINTUAN_URL);
                } else {
                    MineGroupMallFragment mineGroupMallFragment = (MineGroupMallFragment) pagerAdapter.getPage(position);
                    mineGroupMallFragment.loadUrl(ApiUrls.MINE_GROUP_OTHER_URL);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
