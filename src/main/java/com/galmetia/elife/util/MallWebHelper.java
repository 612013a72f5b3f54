package com.galmetia.elife.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;

/**
 * Sets up the web views of the mall pages the way the app's browser does: the token cookie on the
 * web host, the app's user agent and settings, and the page's elife-scheme:// commands.
 */
public class MallWebHelper {
    private final Context context;
    /**
     * Set by setupWebView or attach; loadUrl uses it, so one of these must come first.
     */
    private WebView webView;

    public MallWebHelper(Context context) {
        this.context = context;
    }

    /** Puts the current token into the web host's cookie. */
    public void init() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie holds whatever token is current at call time, so it is called again after the
        // token changes.
        cookieManager.setCookie(AppConfig.getWebBaseUrl(), "token=" + TokenStore.getToken());
    }

    public void prepare() {
        init();
    }

    public void reset() {
        init();
    }

    public void refreshState() {
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView) {
        this.webView = webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // The mixed-content setting only exists from Lollipop on, so older systems keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Gives the mall pages the same user agent the app's browser sends.
        webSettings.setUserAgentString(AccountStore.getUserAgent());
    }

    public void attach(WebView webView) {
        setupWebView(webView);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canHandle(String url) {
        // Only the scheme prefix is checked; null counts as not handled.
        return url != null && url.startsWith("elife-scheme://");
    }

    public boolean shouldHandle(String url) {
        return canHandle(url);
    }

    /** Runs an elife-scheme:// command of the page. */
    public void handle(String url) {
        Uri uri = Uri.parse(url);
        // The host names the command. A link without a host becomes "" and falls to default, which
        // does nothing, as does any unknown host.
        String host = uri.getHost() == null ? "" : uri.getHost();
        switch (host) {
            case "login":
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
            case "goBack":
            case "close":
                // Only an Activity can be finished; with another kind of context, goBack and close
                // do nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case "contact":
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + uri.getQueryParameter("tel"))));
                break;
            case "showSuccessToast":
                ToastUtil.showSuccess(uri.getQueryParameter("text"), context);
                break;
            case "showWarnToast":
                ToastUtil.showWarn(uri.getQueryParameter("text"), context);
                break;
            default:
                break;
        }
    }
}
