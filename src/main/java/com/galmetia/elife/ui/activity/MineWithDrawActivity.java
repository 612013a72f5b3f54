/*
 * Hosts MineWithDrawFragment in mine_with_draw_container; the activity adds no listeners or data
 * of its own.
 */
package com.galmetia.elife.ui.activity;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.MineWithDrawFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class MineWithDrawActivity extends BaseActivity{

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_with_draw);
        // Adding must follow setContentView, because the container id belongs to this layout.
        FragmentNavigator.addFragment(getSupportFragmentManager(), R.id.mine_with_draw_container, new MineWithDrawFragment(), false, "MineWithDrawFragment");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
