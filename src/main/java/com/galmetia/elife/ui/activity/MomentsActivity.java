/*
 * Shows two moment feeds, elite and all, in tabs, plus a menu action that opens the user's own
 * moments screen when signed in and the login screen otherwise. The pager adapter is built and
 * attached in initData, after initView has looked up the views.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.ui.fragment.AllMomentsFragment;
import com.galmetia.elife.ui.fragment.EliteMomentsFragment;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItems;

public class MomentsActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_moments);
        tabLayout = (TabLayout) findViewById(R.id.momentTl);
        viewPager = (ViewPager) findViewById(R.id.momentVp);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Tab index 0 is elite moments and index 1 is all moments, following the order of add
        // calls.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.builder(this).add(getString(R.string.elite_moments), EliteMomentsFragment.class)
                        .add(getString(R.string.all_moments), AllMomentsFragment.class)
                        .build()
        );

        viewPager.setAdapter(pagerAdapter);

        // Keeps both pages alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_moments, menu);
        // The menu is inflated before the base class adds anything of its own.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // No isHistory extra is sent, so MineMomentsActivity opens on its prize tab.
        if (item.getItemId() == R.id.action_create_moments) {
            if (BaseApplication.getLoginStatus()) {
                startActivity(new Intent(this, MineMomentsActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Returning true marks the action as handled; any other item falls through to the base
            // class.
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
