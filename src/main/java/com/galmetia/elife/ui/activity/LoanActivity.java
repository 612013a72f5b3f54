/*
 * Hosts LoanInstallmentFragment in its fragment container and adds no listeners or data of its
 * own.
 */
package com.galmetia.elife.ui.activity;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.LoanInstallmentFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class LoanActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_loan);
        // The fragment is added only after setContentView, because the container id comes from
        // that layout.
        FragmentNavigator.addFragment(getSupportFragmentManager(), R.id.fragment_container, new LoanInstallmentFragment(), false, "LoanInstallmentFragment");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
