/*
 * Shows one fixed web page in a WebView and switches among a loading layout, a failure layout and
 * the page itself as the load progresses. setMenuVisibility starts the load when the fragment
 * becomes visible after initData has run. It limits repeat loads with a static timestamp shared by
 * every LiveFragment instance. onPageStarted clears the error flag and shows the loading layout,
 * onReceivedHttpError sets the flag only for the main page, and onPageFinished checks the flag and
 * the network to choose between the failure view and the page. Each link the page navigates to
 * opens in WebViewActivity instead of this WebView.
 */
package com.galmetia.elife.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.galmetia.elife.R;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.widget.SafeWebView;

public class LiveFragment extends BaseFragment {

    View statusBarView;
    View loadingView;
    View loadFailView;
    Button reloadButton;
    SafeWebView webView;
    ProgressBar progressBar;

    /**
     * Set in initData and cleared in onDestroy(). The timed load in setMenuVisibility(boolean) only runs while this is
     * true.
     */
    private boolean isStarted = false;

    private String userAgent = "";
    /**
     * Static, so the limit holds across a new fragment instance; it starts at 0, so the first
     * visible load always passes the one-minute check.
     */
    private static Long lastLoadTime = 0L;
    /**
     * Written by onReceivedHttpError and reset by onPageStarted; onPageFinished reads it to decide
     * whether the load failed.
     */
    private boolean hasHttpError = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // userAgent must already hold the value from AccountStore when this runs, which is why
        // initView assigns it just before calling this method.
        webSettings.setUserAgentString(userAgent);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished", "onPageFinished");
            // No network counts as a failure even when no HTTP error was seen, so the failure
            // layout with its reload button is shown instead of the page.
            if (hasHttpError || !DeviceUtil.isNetworkAvailable(getActivity())) {
                webView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                loadFailView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                loadFailView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.e("onPageStarted", "onPageStarted");
            // The flag belongs to a single load; clearing it here stops an error from an earlier
            // page marking the new one as failed.
            if (hasHttpError) {
                hasHttpError = false;
            }
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.INVISIBLE);
            }
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            // onProgressChanged leaves the bar INVISIBLE at 100, so each new load turns it back
            // on; a bar in any other state is left as it is.
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
            String requestUrl = request.getUrl().toString();
            // The parameter hides the field of the same name, so this reads the URL of the WebView
            // that reported the error.
            String onHttpErrorUrl = webView.getUrl();

            Logger.e("onReceivedHttpError", "" + errorResponse.getStatusCode());
            Logger.e("requestUrl", requestUrl);
            Logger.e("onHttpErrorUrl", onHttpErrorUrl);
            // Only an error on the main page itself counts as a failed load
            if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(onHttpErrorUrl)) {
                if (requestUrl.equals(onHttpErrorUrl)) {
                    hasHttpError = true;
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true keeps this WebView on its page; each navigation the page starts opens
            // a separate WebViewActivity with that URL.
            WebViewActivity.launch(url, getActivity());
            return true;
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.e("newProgress", "" + newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void initListener() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the tap does nothing and the failure layout stays; reload()
                // goes through onPageStarted, so the loading layout comes back.
                if (DeviceUtil.isNetworkAvailable(getActivity())) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Lets setMenuVisibility load the page; visibility changes before this point are ignored.
        isStarted = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, root, false);
    }

    @Override
    protected void initView(View view) {
        statusBarView = view.findViewById(R.id.statusBarFixView);
        // Below KitKat the spacer collapses to zero height; from KitKat on it takes the height
        // stored in BaseActivity.statusBarHeight.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = BaseActivity.statusBarHeight;
        }
        loadingView = view.findViewById(R.id.loadingLayout);
        loadFailView = view.findViewById(R.id.loadFailLayout);
        reloadButton = (Button) view.findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) view.findViewById(R.id.liveWebView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        userAgent = AccountStore.getUserAgent();
        initWebView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Load when this WebView has no page yet, otherwise reload at most once a minute when the page becomes visible
        if (isStarted && menuVisible) {
            // Loads when the WebView has no page yet, or when more than 60000 ms have passed since
            // the last load. Example: a last load at 1,000,000 ms and a show at 1,030,000 gives
            // 30000, so nothing loads; at 1,070,000 it gives 70000 and the page loads again.
            if (webView.getUrl() == null || System.currentTimeMillis() - lastLoadTime > 60000) {
                lastLoadTime = System.currentTimeMillis();
                webView.loadUrl(AppConfig.getWebBaseUrl() + "web/elife_service/project/zhibo.html");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops later setMenuVisibility(true) calls from touching the WebView of a destroyed
        // fragment.
        isStarted = false;
    }
}
