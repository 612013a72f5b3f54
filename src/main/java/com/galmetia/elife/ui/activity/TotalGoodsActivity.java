package com.galmetia.elife.ui.activity;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.GoodsListFragment;
import com.galmetia.elife.util.FragmentNavigator;

/**
 * 全部商品: hosts one GoodsListFragment. The optional int extra "select" picks its first sort tab
 * (0 newest, 1 progress, 2 total needed).
 */
public class TotalGoodsActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_total_goods);
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.content,
                GoodsListFragment.newInstance(getIntent().getIntExtra("select", 0)), false, "GoodsListFragment");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
