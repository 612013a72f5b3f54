/*
 * Overrides the three BaseFragment setup hooks with empty bodies and adds no behavior of its own.
 */
package com.galmetia.elife.ui.fragment;

import android.view.View;

import com.galmetia.elife.base.BaseFragment;

public class HiPaiFragment extends BaseFragment {

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }
}
