/*
 * Shows the community web page in a SafeWebView, with a retry button and a JavaScript bridge.
 * initView finds the views and creates the MallWebHelper. initListener then installs the
 * WebViewClient, exposes AppTokenBridge to page scripts under the name AppToken, and loads the
 * configured community address. initData makes the retry button reload the page. A caller can load
 * another address through loadUrl, but the urlLoaded flag lets only the first effective call
 * through. The client shows the failure layout when a page finishes without network, and sends
 * links to other addresses to WebViewActivity.
 */
package com.galmetia.elife.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.MallWebHelper;
import com.galmetia.elife.widget.AppTokenBridge;
import com.galmetia.elife.widget.SafeWebView;

public class CommunityIndexFragment extends BaseFragment {
    private View loadingLayout;
    private View loadFailLayout;
    private Button loadAgainButton;
    private SafeWebView webView;

    private MallWebHelper webViewHelper;
    /**
     * The address last requested; shouldOverrideUrlLoading compares clicked links with it to
     * decide between reloading in place and opening a new activity.
     */
    private String url;
    // 创建时是否开始加载页面
    private boolean loadOnCreate = false;

    // 页面是否已经开始加载
    private boolean urlLoaded = false;

    /**
     * Relies on initView having created webView and webViewHelper, so initView has to run before
     * initListener.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        webViewHelper.init();
        webView.setWebViewClient(webViewClient);
        // Page scripts reach this bridge object as window.AppToken, and it has to be added before
        // the first page loads.
        webView.addJavascriptInterface(new AppTokenBridge(), "AppToken");
        webViewHelper.setupWebView(webView);
        // The configured community address replaces any url taken from the arguments in onCreate.
        url = AppConfig.getCommunityUrl();
        // A null or empty config value falls back to about:blank. onPageFinished ignores that
        // page, so the loading layout stays visible.
        url = TextUtils.isEmpty(url) ? "about:blank" : url;
        webViewHelper.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    protected void initListener() {
        initWebView();
    }

    /**
     * Enables cookies first, then stores a cookie of the form token=<stored token> for
     * ApiUrls.TOKEN_COOKIE_URL in the process-wide CookieManager.
     */
    public void setTokenCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(ApiUrls.TOKEN_COOKIE_URL, "token=" + TokenStore.getToken());
    }

    @Override
    protected void initData() {
        loadAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only while the network is available; offline, the tap does nothing and
                // the failure layout stays.
                if (NetworkUtil.isNetworkAvailable(getBaseActivity())) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("PARAM_URL");
            loadOnCreate = getArguments().getBoolean("LOAD_ON_CREATE", false);
        }
        // onCreate usually runs before initView, and then webViewHelper is still null. In that
        // case loadUrl skips the load and leaves urlLoaded false, so a later loadUrl call can
        // still load.
        if (loadOnCreate) {
            loadUrl(url);
        }
    }

    @Override
    protected void initView(View view) {
        View statusBarView = view.findViewById(R.id.statusBarView);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadFailLayout = view.findViewById(R.id.loadFailLayout);
        loadAgainButton = (Button) view.findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) view.findViewById(R.id.webView);
        webViewHelper = new MallWebHelper(getBaseActivity());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            statusBarView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(getActivity());
        }
    }

    public void loadUrl(String url) {
        // Only the first call made after the helper exists loads anything. urlLoaded is set before
        // loading, so every later call, even with a different address, is ignored.
        if (!urlLoaded && webViewHelper != null) {
            urlLoaded = true;
            this.url = url;
            webViewHelper.loadUrl(this.url);
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished", url);
            if (getActivity() != null) {
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    // The about:blank fallback never reveals the web view, even with network
                    // available.
                    if (!url.equals("about:blank")) {
                        webView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                        loadFailLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Without network, the failure layout appears whatever address finished; the
                    // retry button in initData then reloads.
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
            // A link matching the current address reloads in this view; anything else opens
            // WebViewActivity.
            if (CommunityIndexFragment.this.url.equals(url)) {
                webViewHelper.loadUrl(url);
            } else {
                WebViewActivity.start(url, getActivity());
            }
            // Each branch handles the link itself, so true keeps the WebView from also following
            // it.
            return true;
        }
    };
}
