/*
 * Pay-password reset screen that only hosts fragments: it sets the layout and loads
 * ResetPayPasswordVerifyFragment into resetPayPasswordContainer. The other BaseActivity hooks are
 * left empty.
 */
package com.galmetia.elife.account.ui.activity;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.ui.fragment.ResetPayPasswordVerifyFragment;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.util.FragmentUtils;

public class ResetPayPasswordActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.account_activity_reset_pay_password);
        // The fragment is added under the tag "resetTradePasswordVerifyFragment", so any lookup by
        // tag must use that exact string.
        FragmentUtils.loadFragment(getSupportFragmentManager(), R.id.resetPayPasswordContainer,
                new ResetPayPasswordVerifyFragment(), false, "resetTradePasswordVerifyFragment");
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void trackPageStart() {

    }

    @Override
    protected void trackPageEnd() {

    }
}
