/*
 * Shows a single web page inside a fragment, and swaps in the loading and load-failure layouts
 * according to network state. The target url and an optional load-on-create flag arrive as
 * fragment arguments in onCreate. initView then looks up the views and creates the MallWebHelper.
 * initWebView, run from initListener, attaches the client and the AppToken JavaScript bridge and
 * loads the stored url. loadUrl can be called from outside, but it acts only once per instance,
 * and links to a different url leave the fragment and open WebViewActivity.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.MallWebHelper;
import com.galmetia.elife.widget.AppTokenBridge;
import com.galmetia.elife.widget.SafeWebView;

public class WebViewFragment extends BaseFragment {
    // 网页加载相关
    private SafeWebView webView;
    private View loadingLayout;
    private View loadFailLayout;
    private Button reloadButton;
    private MallWebHelper webViewHelper;
    private String url;

    /**
     * Read from the LOAD_ON_CREATE argument; when true, onCreate records the url through loadUrl,
     * so that url counts as the one load.
     */
    private boolean loadOnCreate = false;
    /**
     * Set by the first loadUrl call; every later call is ignored, even one with another url.
     */
    private boolean hasLoaded = false;

    /**
     * Needs initView to have run first, since it uses webView and webViewHelper; with an empty url
     * it loads about:blank instead, which the connected branch of onPageFinished never reveals.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        webViewHelper.prepare();
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new AppTokenBridge(), "AppToken");
        webViewHelper.attach(webView);
        url = TextUtils.isEmpty(url) ? "about:blank" : url;
        webViewHelper.loadUrl(url);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished", url);
            if (getActivity() != null) {
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    // about:blank is the placeholder page, so finishing it leaves the loading
                    // layout in place rather than showing the web view.
                    if (!url.equals("about:blank")) {
                        webView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.INVISIBLE);
                        loadFailLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Offline when the page finishes: hide the page and show the failure layout,
                    // whose reload button retries.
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
            // Only the fragment's own url reloads in place; any other link opens in a new
            // WebViewActivity, and returning true stops the WebView from navigating by itself.
            if (WebViewFragment.this.url.equals(url)) {
                webViewHelper.loadUrl(url);
            } else {
                WebViewActivity.start(url, getActivity());
            }
            return true;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    protected void initListener() {
        initWebView();
    }

    @Override
    protected void initData() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while offline do nothing, so the failure layout stays visible.
                if (NetworkUtil.isNetworkConnected(getHostContext())) {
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

        if (loadOnCreate) {
            loadUrl(url);
        }
    }

    @Override
    protected void initView(View view) {
        View statusBarView = view.findViewById(R.id.statusBarView);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadFailLayout = view.findViewById(R.id.loadFailLayout);
        reloadButton = (Button) view.findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) view.findViewById(R.id.webView);
        webViewHelper = new MallWebHelper(getHostContext());
        // Below KitKat the status bar spacer collapses to zero height; otherwise it takes the real
        // status bar height.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
        } else { //4.4(含)以上系统开启沉浸式状态栏
            statusBarView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(getActivity());
        }
    }

    public void loadUrl(String url) {
        if (!hasLoaded) {
            hasLoaded = true;
            this.url = url;
            // Before initView the helper does not exist yet; initListener loads this url then.
            if (webViewHelper != null) {
                webViewHelper.loadUrl(this.url);
            }
        }
    }
}
