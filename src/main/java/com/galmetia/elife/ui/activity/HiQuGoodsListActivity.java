/*
 * Hosts one HiQuGoodsListFragment for a single category and uses the category name as the action
 * bar title. start carries the id and name as intent extras, which initView reads back.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.HiQuGoodsListFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class HiQuGoodsListActivity extends BaseActivity {

    /**
     * Both extras are Strings. A missing one reaches the fragment or the title as null.
     */
    public static void start(Activity context,String categoryId,String categoryName){
        Intent intent = new Intent(context,HiQuGoodsListActivity.class);
        intent.putExtra("categoryId",categoryId);
        intent.putExtra("categoryTitle",categoryName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_goods_list);
        String categoryId = getIntent().getStringExtra("categoryId");
        String categoryTitle = getIntent().getStringExtra("categoryTitle");
        // The fragment is built with the category id. The title is applied only when
        // getSupportActionBar() returns non-null.
        HiQuGoodsListFragment hiQuGoodsListFragment = HiQuGoodsListFragment
                .newInstance(true,categoryId);
        // Puts the fragment into R.id.content in place of whatever is there, under the tag
        // "HiQuGoodsListFragment".
        FragmentNavigator.replaceFragment(getSupportFragmentManager(),R.id.content,
                hiQuGoodsListFragment,
                false,
                "HiQuGoodsListFragment");
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(categoryTitle);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Empty bodies: nothing runs at page start or page end in this activity.
     */
    protected void onPageStart() {

    }

    protected void onPageEnd() {

    }
}
