/*
 * Builds the mall screen as a tabbed pager. initView prepares the toolbar, the tabs and a page
 * list holding only the home page, and setCategories later adds one WebViewFragment page per
 * category and attaches a new adapter. The categories list is shared by page creation and page
 * selection: page p shows categories.get(p - 1), because page 0 is the home page. Selecting a
 * category page loads an address built from that category's code.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.model.GroupMallCategoryModel;
import com.galmetia.elife.mvp.presenter.GroupMallPresenter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall tab host. Page 0 is always the home page added in initView, and each category fetched by
 * the presenter adds one WebViewFragment page after it.
 */
public class GroupMallFragment extends BaseFragment {

    private ViewPager pager;
    private TabLayout tabLayout;
    /**
     * Collects page titles and fragment classes; it starts with the home page in initView, and
     * setCategories adds to it before build().
     */
    private FragmentPagerItems.Builder pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    private int lastPosition = -1;
    /**
     * Starts false, so the first category page selected uses GROUP_MALL_CATEGORY_ALT_URL, the next
     * GROUP_MALL_CATEGORY_URL, and so on, whichever category is picked.
     */
    private boolean showAlternate;

    private List<GroupMallCategoryModel.Category> categories = new ArrayList<>();

    private void initToolbar(View view) {
        View statusBarView = view.findViewById(R.id.compatToolbarStatusBarView);
        ((TextView)view.findViewById(R.id.compatToolbarTitleTextView)).setText(R.string.title_mall);
        // Below KitKat the spacer collapses to zero height; from KitKat on it is as tall as the
        // status bar, so the title sits beneath it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());
        }
    }

    @Override
    protected void initData() {
        new GroupMallPresenter(this).loadCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_mall, container, false);
    }

    @Override
    protected void initListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 has no category and no address. Example: selecting page 3 uses
                // categories.get(2) and appends its category code to the chosen base address.
                if (position != 0) {
                    // alternate between the two category page addresses on every switch
                    String url = (showAlternate ? ApiUrls.GROUP_MALL_CATEGORY_URL : ApiUrls.GROUP_MALL_CATEGORY_ALT_URL) + categories.get(position - 1).getCategoryCode();
                    showAlternate = !showAlternate;
                    ((WebViewFragment)pagerAdapter.getPage(position)).loadUrl(url);
                }
            }
        });

    }

    public void setCategories(GroupMallCategoryModel model) {
        // Needs initView to have run, since pagerItems and pager are used here.
        categories.addAll(model.getList());
        for (GroupMallCategoryModel.Category category : categories) {
            pagerItems.add(category.getCategoryName(), WebViewFragment.class);
        }
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems.build());
        // With n categories there are n + 1 pages, and a limit of n keeps every other page alive
        // from any current page, so loaded category pages are not torn down while swiping.
        pager.setOffscreenPageLimit(categories.size());
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Unlike setCategories, this also binds the tabs to the pager. It needs initView to have run
     * first so that pager and pagerItems exist.
     */
    public void setupPager() {
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems.build());
        pager.setOffscreenPageLimit(categories.size());
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void initView(View view) {
        pager = (ViewPager) view.findViewById(R.id.content);
        tabLayout = (TabLayout) view.findViewById(R.id.groupMallTabLayout);

        ((TextView)view.findViewById(R.id.compatToolbarTitleTextView)).setText(R.string.title_mall);

        initToolbar(view);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        pagerItems = FragmentPagerItems.with(getContext())
                .add("首页", GroupMallHomePageFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("GroupMallFragment", "onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before an adapter exists nothing is forwarded; afterwards only the home page gets the
        // hint, and only while it is the page on screen.
        if (pagerAdapter != null && pagerAdapter.getPage(0) != null && pager.getCurrentItem() == 0) {
            pagerAdapter.getPage(0).setUserVisibleHint(isVisibleToUser);
        }
    }
}
