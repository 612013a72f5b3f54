/*
 * Hosts the trade-password change flow. Its layout supplies updatePayPasswordContainer, into which
 * the security-question fragment is added first. That fragment later replaces itself with the
 * password form in the same container. The other lifecycle hooks are empty.
 */
package com.galmetia.elife.account.ui.activity;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.ui.fragment.UpdatePayPasswordQuestionFragment;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.util.FragmentUtils;

/**
 * 修改交易密码
 */
public class UpdatePayPasswordActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.account_activity_update_pay_password);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.updatePayPasswordContainer,
                new UpdatePayPasswordQuestionFragment(),
                false, "UpdatePayPasswordQuestionFragment");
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
