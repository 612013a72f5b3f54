/*
 * Shows the URL passed in the launching intent in a web view, with loading, failure and retry
 * views around it. open() starts the activity with the URL as the "url" extra. initView binds the
 * views, initListener wires the retry button, and initData applies settings, sets the token cookie
 * and loads the page, so the later hooks rely on initView having run first. The two client fields
 * update the title bar from page titles, swap the web view and failure view by network state when
 * a page finishes, and clear history when the current URL contains "clearHistory".
 */
package com.galmetia.elife.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.R;
import com.galmetia.elife.common.util.FileDownloadListener;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.widget.SafeWebView;

/**
 * 通用web 页面
 */
public class CommonWebActivity extends BaseActivity {
    private View loadingView;
    private View failView;
    private Button reloadButton;
    private SafeWebView webView;
    /**
     * Filled from the intent extra in loadWebSettings; an empty or missing extra becomes
     * about:blank.
     */
    private String url;

    /**
     * @param url      跳转的url
     * @param activity 上下文对象
     */
    public static void open(String url, Activity activity) {
        Logger.error("url", url);
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Syncs the cookie before anything loads so the first request already carries the token, then
     * attaches the clients and download listener, applies settings and finally loads the URL.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void loadWebSettings() {

        //同步cookies
        syncCookies();

        // Both client fields are initialized when the activity is constructed, so they are set by
        // the time this runs.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new FileDownloadListener(this));

        WebSettings webSettings = webView.getSettings();

        // Every load bypasses the cache, so a reload fetches the page again from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        //混合内容只加载图片等被动内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The user agent comes from the account store, so pages see the app's own agent string
        // rather than the default one.
        webSettings.setUserAgentString(AccountStore.getUserAgent());

        url = getIntent().getStringExtra("url");
        // A null or empty extra falls back to about:blank, so loadUrl is never given an empty
        // string.
        url = TextUtils.isEmpty(url) ? "about:blank" : url;
        webView.loadUrl(url);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.common_activity_web);
        loadingView = findViewById(R.id.webLoadingView);
        failView = findViewById(R.id.webLoadFailView);
        reloadButton = (Button) findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) findViewById(R.id.webView);
    }

    @Override
    protected void initListener() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap does nothing, and the failure view stays on screen.
                if (NetworkUtil.isNetworkAvailable(CommonWebActivity.this)) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadWebSettings();
    }

    /**
     * Handles each navigation itself by calling loadUrl on the same view and returning true, so
     * links keep loading inside this web view.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.error("url", url);
            if (TextUtils.isEmpty(url)) {
                // An empty target is turned into about:blank before loading.
                url = "about:blank";
            }
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            Logger.error("onPageStarted", url);

            // The loading title stays until onReceivedTitle or onPageFinished replaces it.
            if (getTitleBar() != null)
                getTitleBar().setTitle(R.string.common_web_loading_title);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView != null) {
                Logger.error("onPageFinished", url);
                String title = view.getTitle();
                Logger.error("title", title);
                // The parameter is replaced by the view's current URL, so the clearHistory check
                // below looks at what the view now shows.
                url = view.getUrl();

                // Any page whose URL contains clearHistory drops the earlier pages from the web
                // view's back list.
                if (!TextUtils.isEmpty(url) && url.contains("clearHistory")) {
                    webView.clearHistory(); //清除浏览记录
                }

                // This checks the device's network state when loading ends, not whether this page
                // loaded; without a network the failure view replaces the web view.
                if (NetworkUtil.isNetworkAvailable(CommonWebActivity.this)) {
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    failView.setVisibility(View.INVISIBLE);
                    // Titles with a slash are skipped, e.g. a title "a/b" leaves the bar showing
                    // its earlier text.
                    if (getTitleBar() != null && !TextUtils.isEmpty(title) && !title.contains("/"))
                        getTitleBar().setTitle(title);
                } else {
                    webView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    failView.setVisibility(View.VISIBLE);
                    if (getTitleBar() != null)
                        getTitleBar().setTitle(R.string.common_load_fail);
                }
            }
        }

    };

    //设置title
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.error("newProgress", newProgress + "");

            // Repeats the clearHistory check from onPageFinished once progress reaches 100.
            if (webView != null && newProgress >= 100 && view.getUrl().contains("clearHistory"))
                webView.clearHistory(); //清除浏览记录

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.error("onReceivedTitle", title);
            // Applies the same slash rule as onPageFinished as soon as the page reports its title.
            if (webView != null && getTitleBar() != null && !title.contains("/")) {
                getTitleBar().setTitle(title);
            }
        }

    };

    /**
     * 同步cookie
     */
    public void syncCookies() {
        // CookieManager is a process-wide singleton, so this cookie is shared by every web view in
        // the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //通过UserSession保存的Token来设置cookie
        cookieManager.setCookie(AppConfig.getDomain(),
                "token" + "=" + TokenStore.getToken());
    }

}
