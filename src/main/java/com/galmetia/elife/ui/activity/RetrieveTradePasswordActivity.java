/*
 * Hosts the trade-password retrieval flow. initView places RetrieveTradePasswordVerifyFragment in
 * its container. initData then creates a RetrieveTradePasswordPresenter and passes it this
 * activity, and the presenter is kept in a package-private field.
 */
package com.galmetia.elife.ui.activity;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.RetrieveTradePasswordPresenter;
import com.galmetia.elife.ui.fragment.RetrieveTradePasswordVerifyFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class RetrieveTradePasswordActivity extends BaseActivity {

    RetrieveTradePasswordPresenter tradePasswordPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_retrieve_trade_password);
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.retrieveTradePasswordContainer, new RetrieveTradePasswordVerifyFragment(), false,"retrieveTradePasswordVerifyFragment");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        tradePasswordPresenter = new RetrieveTradePasswordPresenter();
        tradePasswordPresenter.setActivity(this);
    }
}
