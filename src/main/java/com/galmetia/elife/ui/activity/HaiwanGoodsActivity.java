package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.GoodsListFragment;
import com.galmetia.elife.util.FragmentNavigator;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows one category's goods by hosting a single GoodsListFragment and passing it the category id
 * from the launch intent.
 */
public class HaiwanGoodsActivity extends BaseActivity {

    /**
     * 启动HaiwanGoodsActivity
     */
    public static void start(Activity from, String categoryId, String categoryTitle) {
        // initView reads both extras back under these exact keys. The id travels as a String and
        // is parsed to a long only when loading.
        Intent intent = new Intent(from, HaiwanGoodsActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryTitle", categoryTitle);
        from.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_haiwan_goods);
        final String categoryId = getIntent().getStringExtra("categoryId");
        String categoryTitle = getIntent().getStringExtra("categoryTitle");
        // This tag must match the findFragmentByTag lookup below, or no goods are ever loaded.
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.content, GoodsListFragment.newInstance(0), false, "TotalGoodsFragment");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryTitle);
        }

        // Posting defers the lookup to a later pass of the main thread, after the fragment added
        // above has had a chance to attach. If it is still not found, nothing loads.
        findViewById(R.id.content).post(new Runnable() {
            @Override
            public void run() {
                GoodsListFragment fragment = (GoodsListFragment) getSupportFragmentManager().findFragmentByTag("TotalGoodsFragment");
                if (fragment != null) {
                    try {
                        // Long.valueOf throws on a null or non-numeric id. Any exception from
                        // loadGoods itself is swallowed by the same catch.
                        fragment.loadGoods(Long.valueOf(categoryId));
                    } catch (Exception e) {
                        // a missing or non-numeric category id is ignored
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
