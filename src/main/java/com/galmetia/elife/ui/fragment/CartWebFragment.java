/*
 * Shows a single web page inside the fragment, using a SafeWebView that MallWebHelper configures.
 * initView finds the views and builds the helper, and initListener then installs this fragment's
 * WebViewClient on the web view. Callers push an address through loadPage or loadUrl, and the
 * fragment keeps that address for link handling. When a page finishes, the client switches between
 * the web view and the failure layout depending on network availability. Links to the loaded
 * address stay in this view, while any other link opens in WebViewActivity.
 */
package com.galmetia.elife.ui.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CartWebFragment extends BaseFragment {
    private View statusBarView;
    private View loadingLayout;
    private View loadFailLayout;
    private Button loadAgainButton;

    private MallWebHelper webViewHelper;
    private SafeWebView webView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_web, container, false);
    }

    @Override
    protected void initListener() {
        initWebView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        loadingLayout = view.findViewById(R.id.loadingLayout);
        statusBarView = view.findViewById(R.id.compatToolbarStatusBarView);
        loadFailLayout = view.findViewById(R.id.loadFailLayout);
        loadAgainButton = (Button) view.findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) view.findViewById(R.id.webView);
        // initWebView uses both webView and this helper, so initView must run before initListener,
        // or that call hits null fields.
        webViewHelper = new MallWebHelper(getBaseActivity());

        // On KitKat and later the spacer view is set to the status bar height from NetworkUtil; on
        // older versions a height of 0 collapses it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(getActivity());
        }
    }

    public void loadPage(String url) {
        loadUrl(url);
    }

    /**
     * The address is stored before loading because shouldOverrideUrlLoading compares every clicked
     * link against it; a null here would break that comparison.
     */
    public void loadUrl(String url) {
        this.url = url;
        // Loading about:blank first clears the previous page. onPageFinished ignores about:blank,
        // so the loading layout stays up until the real address finishes.
        webViewHelper.loadUrl("about:blank");
        webViewHelper.loadUrl(url);
    }

    private void initWebView (){
        webViewHelper.init();
        webView.setWebViewClient(webViewClient);
        webViewHelper.setupWebView(webView);
    }

    WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished", url);
            if (getActivity() != null) {
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    // With network available, only a real page reveals the web view; the
                    // about:blank step from loadUrl changes nothing.
                    if (!url.equals("about:blank")) {
                        webView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                        loadFailLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With no network, the failure layout is shown and the web view hidden,
                    // whichever address just finished, including about:blank.
                    webView.setVisibility(View.INVISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.e("onPageStarted", url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("url", url);
            // A link equal to the stored address is reloaded here in place; any other address
            // starts WebViewActivity instead.
            if (CartWebFragment.this.url.equals(url)) {
                webViewHelper.loadUrl(url);
            } else {
                WebViewActivity.start(url, getActivity());
            }
            // Both branches handle the link themselves, so returning true stops the WebView from
            // also navigating to it.
            return true;
        }

    };
}
