/*
 * Shows the goods list for one label within a category. start packs the category id, label and
 * title into the Intent, and initView reads them back and builds the list fragment with that
 * label. It then places the fragment into R.id.content and sets the category title on the action
 * bar.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.HiQuGoodsListFragment;
import com.galmetia.elife.util.FragmentNavigator;

/**
 * 单个标签的商品列表展示
 */
public class HiQuGoodsSortActivity extends BaseActivity {

    private HiQuGoodsListFragment listFragment;

    /**
     * Opens the single-label goods list. The extra keys here must match the ones initView reads
     * back.
     */
    public static void start(Activity activity, String categoryId, Long label, String categoryTitle) {
        Intent intent = new Intent(activity, HiQuGoodsSortActivity.class);
        intent.putExtra("label", label);
        intent.putExtra("categoryId",categoryId);
        intent.putExtra("categoryTitle",categoryTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hiqu_goods_sort);


        String categoryId = getIntent().getStringExtra("categoryId");
        String categoryTitle = getIntent().getStringExtra("categoryTitle");
        // Read back as a primitive long, so -1 is what reaches the fragment when no label extra is
        // present.
        long label = getIntent().getLongExtra("label",-1);

        // Unlike the two-argument newInstance used by the category screen, this form passes a
        // fixed label, so the fragment lists one label's goods.
        listFragment = HiQuGoodsListFragment.newInstance(true,categoryId, label);
        FragmentNavigator.replaceFragment(
                getSupportFragmentManager(),
                R.id.content ,
                listFragment,
                false,
                "HiQuGoodsListFragment");
        // The action bar can be absent depending on the theme, so the title is set only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryTitle);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }



}
