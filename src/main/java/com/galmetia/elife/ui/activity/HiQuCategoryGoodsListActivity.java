/*
 * Shows goods by category as swipeable pages under a scrollable tab strip. initData asks
 * CategoryPresenter for the categories. showCategories puts an "all" entry with code 0 first,
 * makes one HiQuGoodsListFragment page per category, and opens the page whose code matches the
 * defaultCategory intent extra. A page receives its category code through setCategoryCode only
 * when it is selected, or from the post for the first page.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.CategoryPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.HiQuCategoryItemModel;
import com.galmetia.elife.model.HiQuCategoryListModel;
import com.galmetia.elife.ui.fragment.HiQuGoodsListFragment;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * HiQu分类商品列表
 */
public class HiQuCategoryGoodsListActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems.Builder pagerItems;
    private CategoryPresenter categoryPresenter;
    /**
     * Categories in page order: index i here is page i of the pager, which onPageSelected relies
     * on.
     */
    private List<HiQuCategoryItemModel> categories = new ArrayList<>();
    /**
     * Read from the "defaultCategory" extra. The default of 0 selects the "all" page.
     */
    private int defaultCategoryCode = 0;

    public void showCategories(HiQuCategoryListModel model){
        HiQuCategoryItemModel categoryAll = new HiQuCategoryItemModel();
        categoryAll.setCategoryName("全部");
        categoryAll.setCategoryCode(0L);
        categories.add(categoryAll);
        categories.addAll(model.getList());
        pagerItems = FragmentPagerItems.with(this);
        for (HiQuCategoryItemModel item : categories){
            pagerItems.add(item.getCategoryName(),HiQuGoodsListFragment.class);
        }
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                pagerItems.build()
        );
        // Keeps every page in memory instead of destroying pages that are off screen.
        viewPager.setOffscreenPageLimit(categories.size() + 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The pages exist only once the pager has laid them out, so the first one is picked after
        // that.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int position = 0;
                // If the list is all, 5, 7 and the default code is 7, position becomes 2, and
                // setCurrentItem(2) fires onPageSelected, which hands code 7 to that page. The
                // Long code is unboxed and compared numerically with the int. A code that matches
                // nothing leaves position 0.
                for (int i=0;i<categories.size();i++){
                    if (categories.get(i).getCategoryCode() == defaultCategoryCode){
                        position = i;
                        break;
                    }
                }
                // the first page gets no page-selected callback, so load it directly
                if (position == 0){
                    ((HiQuGoodsListFragment)pagerAdapter.getPage(0)).setCategoryCode(0L);
                } else {
                    viewPager.setCurrentItem(position,false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_category_goods_list);
        viewPager = (ViewPager) findViewById(R.id.content);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        Intent intent = getIntent();
        if (intent != null){
            defaultCategoryCode = intent.getIntExtra("defaultCategory",0);
        }
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The category at the same index as the page supplies the code given to that
                // page's fragment.
                Long categoryCode = categories.get(position).getCategoryCode();
                HiQuGoodsListFragment fragment = (HiQuGoodsListFragment) pagerAdapter.getPage(position);
                fragment.setCategoryCode(categoryCode);
            }
        });
    }

    @Override
    protected void initData() {
        // The pager and tabs stay empty until showCategories is called with the category list.
        categoryPresenter = new CategoryPresenter(this);
        categoryPresenter.loadCategories();
    }


}
