/*
 * Hosts the trade-password change flow in one container, starting it with
 * UpdateTradePasswordQuestionFragment under a fixed tag. The activity itself registers no
 * listeners and loads no data.
 */
package com.galmetia.elife.ui.activity;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.UpdateTradePasswordQuestionFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class UpdateTradePasswordActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_trade_password);
        FragmentNavigator.replaceFragment(getSupportFragmentManager(),
                R.id.updateTradePasswordContainer, new UpdateTradePasswordQuestionFragment(),
                false, "UpdateTradePasswordQuestionFragment");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
