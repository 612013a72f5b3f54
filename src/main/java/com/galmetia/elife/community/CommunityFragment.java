/*
 * Fragment whose view is inflated from fragment_community; bindViews then looks up the SafeWebView
 * in that layout, while its presenter and data hooks do nothing.
 */
package com.galmetia.elife.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.widget.SafeWebView;
import com.galmetia.elife.community.R;

/**
 * 社区 Fragment
 */
public class CommunityFragment extends BaseFragment {
    private SafeWebView webView;

    @Override
    protected void initPresenter() {}

    @Override
    protected void initData() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    protected void bindViews(View view) {
        // The layout's webView element must be a SafeWebView, or this cast throws
        // ClassCastException.
        webView = (SafeWebView) view.findViewById(R.id.webView);
    }
}
