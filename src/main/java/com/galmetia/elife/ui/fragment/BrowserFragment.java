/*
 * Inflates the browser layout and, when the fragment is created with arguments, keeps the strings
 * stored under "param1" and "param2"; its init hooks do nothing.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;

/**
 * 浏览器Fragment
 */
public class BrowserFragment extends BaseFragment {

    private String param1;
    private String param2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and a missing key also leaves its field null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    protected void initView(View view) {

    }

}
