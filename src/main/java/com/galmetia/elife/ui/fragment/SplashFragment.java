/*
 * Inflates the splash layout as a fragment view and leaves the listener, data and view setup hooks
 * required by the base fragment empty, so it holds no state or behaviour.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;

public class SplashFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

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
