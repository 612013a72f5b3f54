/*
 * Hosts the password-retrieval flow by placing RetrievePasswordVerifyFragment in
 * retrievePasswordContainer right after the layout is set. The listener and data hooks do nothing,
 * and onCreate only calls the base class.
 */
package com.galmetia.elife.ui.activity;

import android.os.Bundle;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.RetrievePasswordVerifyFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class RetrievePasswordActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_retrieve_password);
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.retrievePasswordContainer, new RetrievePasswordVerifyFragment(), false,"RetrievePasswordVerifyFragment");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
