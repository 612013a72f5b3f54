/*
 * Hosts a mall page inside the personal center in a SafeWebView, with a loading layout and a
 * failure layout that has a reload button. initView builds a MallWebHelper and attaches it to the
 * WebView along with this fragment's clients. Every link is intercepted: URLs the helper can
 * handle go to it, and all others open in a separate WebViewActivity. When a page finishes, the
 * layouts switch on network availability, and the helper is reset on every resume. Pages are
 * loaded from outside through loadUrl once the view is set up.
 */
package com.galmetia.elife.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.MallWebHelper;
import com.galmetia.elife.widget.SafeWebView;

/**
 * 个人中心团购商城
 */
public class MineGroupMallFragment extends BaseFragment {

    private View loadingLayout;
    private View failLayout;
    private Button reloadButton;
    private SafeWebView mallWebView;//商城页面
    private MallWebHelper mallHelper;

    /**
     * Resets the helper, installs this fragment's clients, then attaches the helper. It needs both
     * mallHelper and mallWebView, so it runs last in initView.
     */
    private void initWebView() {
        mallHelper.reset();
        mallWebView.setWebViewClient(webViewClient);
        mallWebView.setWebChromeClient(chromeClient);
        mallHelper.attach(mallWebView);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished", "onPageFinished");
            // A null activity means the fragment is detached, so the layouts are left untouched.
            if (getBaseActivity() != null) {
                if (NetworkUtil.isNetworkAvailable(getBaseActivity())) {
                    mallWebView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    failLayout.setVisibility(View.INVISIBLE);
                } else {
                    mallWebView.setVisibility(View.INVISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    failLayout.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.e("onPageStarted", "onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never navigates by itself; links are either
            // handled by the helper or opened in a new WebViewActivity.
            if (mallHelper.canHandle(url)) {
                mallHelper.handle(url);

            } else {
                WebViewActivity.start(url, getContext());
            }
            return true;
        }
    };

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.e("newProgress", "" + newProgress);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_groupmall, container, false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the tap does nothing. After a reload, the layouts change only
                // when onPageFinished fires again.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    mallWebView.reload();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        loadingLayout = view.findViewById(R.id.loadingLayout);
        failLayout = view.findViewById(R.id.loadFailLayout);
        reloadButton = (Button) view.findViewById(R.id.loadAgainButton);
        //团购商城
        mallWebView = (SafeWebView) view.findViewById(R.id.mallWebView);
        mallHelper = new MallWebHelper(getBaseActivity());
        initWebView();
    }

    /**
     * Valid only after initView has created mallHelper.
     */
    public void loadUrl(String url) {
        mallHelper.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the helper each time the fragment resumes; this assumes initView has already
        // created mallHelper.
        mallHelper.reset();
    }
}
