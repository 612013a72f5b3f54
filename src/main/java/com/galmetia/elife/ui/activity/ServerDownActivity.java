package com.galmetia.elife.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.ShareApi;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.common.widget.ShareDialog;
import com.galmetia.elife.presenter.ServerDownPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.SafeWebView;

public class ServerDownActivity extends BaseActivity {
    /**
     * The url from the launch intent, set once in initWebView; its host is the second host
     * isTrustedPage accepts besides the web base host.
     */
    private String currentUrl;
    /** The page shown, as its load started; its host decides whether elife-scheme commands run. */
    private String pageUrl;
    /**
     * Sends receipt confirmations for the goodsReceipt and duobaoGoodsReceipt commands; it is
     * created in initData, before the page is loaded.
     */
    private ServerDownPresenter receiptPresenter;
    private View loadingLayout;
    private View loadFailLayout;
    private Button reloadButton;
    private SafeWebView webView;
    private ProgressBar progressBar;
    /**
     * Filled from AccountStore in initView and applied in initWebView, so initView must run first
     * or the empty default is applied.
     */
    private String userAgent = "";
    /**
     * Set by onReceivedHttpError when the main page's own request fails, cleared at the next
     * onPageStarted, and read by onPageFinished to pick the failure layout.
     */
    private boolean pageLoadFailed = false;
    /**
     * WebView.clearHistory keeps the current entry, so clearing only before loadUrl would keep the
     * page that started the payment; this flag makes onPageFinished clear once more after the new
     * page has loaded.
     */
    boolean clearHistoryPending = false;
    /**
     * paySuccessUrl from the last pay command; it is loaded when the pay screen (request code 5)
     * returns OK, with a fallback page under the web base URL when it is empty.
     */
    private String payResultUrl;

    /**
     * Hands the chosen city to the page's cityCallBack function by loading a javascript: URL, with
     * the name placed between single quotes.
     */
    private void notifyCitySelected(String city) {
        webView.loadUrl("javascript:cityCallBack('" + city + "')");

    }

    /**
     * onPageStarted shows the loading layout, onPageFinished shows either the page or the failure
     * layout, and shouldOverrideUrlLoading routes every navigation through handleSchemeUrl.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.error("onPageFinished", "onPageFinished");
            String title = view.getTitle();
            String loadedUrl = view.getUrl();
            // Once a page whose URL contains clearHistory has loaded, the back history is wiped;
            // onProgressChanged runs the same check at full progress.
            if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains("clearHistory")) {
                webView.clearHistory();
            }
            if (clearHistoryPending) {
                webView.clearHistory();
                clearHistoryPending = false;
            }
            // The failure layout is shown when the main request got an HTTP error or the device is
            // offline at finish time, even if the WebView rendered a server error page.
            if (!pageLoadFailed && DeviceUtil.isNetworkAvailable(ServerDownActivity.this)) {
                webView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                loadFailLayout.setVisibility(View.INVISIBLE);
                // A title containing a slash, such as one that is a URL like host/path, is not
                // shown, so the toolbar keeps the loading title set in onPageStarted.
                if (getSupportActionBar() != null && !TextUtils.isEmpty(title) && !title.contains("/")) {
                    getSupportActionBar().setTitle(title);
                }
            } else {
                webView.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                loadFailLayout.setVisibility(View.VISIBLE);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(R.string.load_fail);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.error("onPageStarted", "onPageStarted");
            // Updated at the start of each load, so isTrustedPage checks the host of the page now
            // loading and not the one before it.
            pageUrl = url;
            // Each new load starts unfailed, so an HTTP error on the previous page does not mark
            // this one as failed.
            if (pageLoadFailed) {
                pageLoadFailed = false;
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.loading_3);
            }
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.INVISIBLE);
            }
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            String requestUrl = request.getUrl().toString();
            String url = view.getUrl();
            Logger.error("onReceivedHttpError", "" + errorResponse.getStatusCode());
            Logger.error("requestUrl", requestUrl);
            Logger.error("onHttpErrorUrl", url);
            // Only an error whose request URL equals the WebView's current URL marks the page
            // failed. For example, a 404 on an image only logs, while a 500 on the page itself
            // sets pageLoadFailed. The callback exists only from Lollipop on.
            if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(url) && requestUrl.equals(url)) {
                pageLoadFailed = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.error("url", url);
            // Every navigation is consumed here: scheme URLs run natively and others are loaded in
            // this same WebView by handleSchemeUrl.
            return handleSchemeUrl(view, url);
        }
    };
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.error("newProgress", "" + newProgress);
            progressBar.setProgress(newProgress);
            // At completion the progress bar hides and the clearHistory URL check from
            // onPageFinished is repeated.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.INVISIBLE);
                if (view.getUrl().contains("clearHistory")) {
                    webView.clearHistory();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.error("onReceivedTitle", title);
            // Applies the same slash rule as onPageFinished, as soon as the title arrives.
            if (getSupportActionBar() != null && !title.contains("/")) {
                getSupportActionBar().setTitle(title);
            }
        }
    };

    public static void launch(String url, Activity activity) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Logger.error("url", url);
        Intent intent = new Intent(activity, ServerDownActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    // Handles elife-scheme:// commands sent by the page; other URLs are loaded in place.
    private boolean handleSchemeUrl(WebView webView, String url) {
        boolean handled = false;
        // A URL containing hideLoadingDialog anywhere hides the dialog, even when it is a plain
        // link or a command rejected below.
        if (url.contains("hideLoadingDialog")) {
            hideLoading();
        }
        if (url.startsWith("elife-scheme://")) {
            // Commands from a page whose host matches neither the web base host nor the launch
            // url's host are swallowed: returning true stops the load and nothing runs.
            if (!isTrustedPage()) {
                return true;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Logger.error("host", host);
            Logger.error("url", url);
            switch (host) {
                //调起登录
                case "login":
                    openLogin();
                    break;
                case "share":
                    hideLoading();
                    // share, pay, SDMCity and updateShippingAddress need a login; without one they
                    // open the login screen with plain startActivity, so no result comes back and
                    // the command is not repeated.
                    if (BaseApplication.getLoginStatus()) {
                        String title = uri.getQueryParameter("shareTitle");
                        String desc = uri.getQueryParameter("shareDesc");
                        String iconUrl = uri.getQueryParameter("shareIconUrl");
                        String shareUrl = uri.getQueryParameter("shareUrl");
                        Logger.error("title", title);
                        Logger.error("desc", desc);
                        Logger.error("iconUrl", iconUrl);
                        Logger.error("shareUrl", shareUrl);
                        showShareDialog(title, desc, iconUrl, shareUrl);
                    } else {
                        startActivity(new Intent(ServerDownActivity.this, LoginActivity.class));
                    }
                    break;
                case "goBack":
                    onBackPressed();
                    break;
                case "close":
                    // releaseWebViewAndExit ends the process with System.exit, so no code after it
                    // runs.
                    releaseWebViewAndExit();
                    break;
                case "closeApp":
                    finish();
                    System.exit(0);
                    break;
                case "pay":
                    hideLoading();
                    if (BaseApplication.getLoginStatus()) {
                        String description = uri.getQueryParameter("billTotalDescription");
                        String money = uri.getQueryParameter("billTotalMoney");
                        String detail = uri.getQueryParameter("billDetail");
                        String type = uri.getQueryParameter("billPayType");
                        // Kept for onActivityResult request code 5, where it picks the page loaded
                        // after the pay screen returns OK.
                        payResultUrl = uri.getQueryParameter("paySuccessUrl");
                        PayActivity.start(this, description, money, detail, type, 5);
                    } else {
                        startActivity(new Intent(ServerDownActivity.this, LoginActivity.class));
                    }
                    break;
                case "SDMCity":
                    hideLoading();
                    if (BaseApplication.getLoginStatus()) {
                        // Request code 4 returns cityName, which is passed back to the page
                        // through notifyCitySelected.
                        startActivityForResult(new Intent(ServerDownActivity.this, CityListActivity.class), 4);
                    } else {
                        startActivity(new Intent(ServerDownActivity.this, LoginActivity.class));
                    }
                    break;
                case "showLoadingDialog":
                    showLoading();
                    break;
                case "hideLoadingDialog":
                    hideLoading();
                    break;
                case "showSuccessToast": {
                    hideLoading();
                    String text = uri.getQueryParameter("text");
                    ToastUtil.showSuccess(text, this);
                }
                break;
                case "showWarnToast": {
                    hideLoading();
                    String text = uri.getQueryParameter("text");
                    ToastUtil.showWarn(text, this);
                }
                break;
                case "goodsReceipt": {
                    hideLoading();
                    String orderCode = uri.getQueryParameter("orderCode");
                    receiptPresenter.confirmRequest(orderCode);
                }
                break;
                case "duobaoGoodsReceipt":
                    hideLoading();
                    String goodsCode = uri.getQueryParameter("goodsCode");
                    String period = uri.getQueryParameter("period");
                    receiptPresenter.confirmRequestPair(goodsCode, period);
                    break;
                case "getContacts":
                    hideLoading();
                    Intent contactsIntent = new Intent(this, ContactsActivity.class);
                    // Request code 1 returns a phone, which is passed to the page's phoneCallBack.
                    startActivityForResult(contactsIntent, 1);
                    break;
                case "contact":
                    String tel = uri.getQueryParameter("tel");
                    // Opens the dialer with the number filled in and does not place the call; a
                    // missing tel parameter produces tel:null.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case "updateShippingAddress":
                    hideLoading();
                    if (BaseApplication.getLoginStatus()) {
                        String addressId = uri.getQueryParameter("addressId");
                        ShippingAddressActivity.launch(ServerDownActivity.this, 2, addressId);
                    } else {
                        startActivity(new Intent(ServerDownActivity.this, LoginActivity.class));
                    }
                    break;
                case "duobaoHome":
                    hideLoading();
                    // Each home command opens MainActivity with its own index (0, 1, 2 or 3) and
                    // then calls releaseWebViewAndExit.
                    MainActivity.start(ServerDownActivity.this, 0);
                    releaseWebViewAndExit();
                    break;
                case "haitaoHome":
                    hideLoading();
                    MainActivity.start(ServerDownActivity.this, 1);
                    releaseWebViewAndExit();
                    break;
                case "toLive":
                    hideLoading();
                    MainActivity.start(ServerDownActivity.this, 2);
                    releaseWebViewAndExit();
                    break;
                case "toMine":
                    hideLoading();
                    MainActivity.start(ServerDownActivity.this, 3);
                    releaseWebViewAndExit();
                    break;
            }
            handled = true;
        } else {
            // Plain links are loaded in this same WebView and reported as handled.
            webView.loadUrl(url);
            handled = true;
        }
        return handled;
    }

    private boolean isTrustedPage() {
        String pageHost = Uri.parse(String.valueOf(pageUrl)).getHost();
        if (pageHost == null) {
            return false;
        }
        return pageHost.equalsIgnoreCase(Uri.parse(AppConfig.getWebBaseUrl()).getHost())
                || (currentUrl != null && pageHost.equalsIgnoreCase(Uri.parse(currentUrl).getHost()));
    }

    /**
     * Syncs cookies before the first load so the token cookie goes with it, then installs the
     * clients and enables JavaScript, DOM storage and script-opened windows. Mixed-content mode
     * exists only from Lollipop on, which is why it has a version check. The intent's url is
     * recorded as both currentUrl and pageUrl.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        syncCookies();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new ViewDownloadListener());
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
        webSettings.setUserAgentString(userAgent);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
        currentUrl = url;
        pageUrl = url;
    }

    /**
     * Downloads are not handled in the WebView; the URL is handed to whatever app handles
     * ACTION_VIEW for it.
     */
    private class ViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(viewIntent);
        }
    }

    /**
     * Uses request code 3; onActivityResult re-syncs cookies when login returns result code 17.
     */
    private void openLogin() {
        startActivityForResult(new Intent(this, LoginActivity.class), 3);
    }

    /**
     * Writes token=<current token> as a cookie for the web base URL. It runs before the first
     * load, on every resume and after login, so the page sees the latest token.
     */
    private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(AppConfig.getWebBaseUrl(), "token=" + TokenStore.getToken());
    }

    /**
     * Detaches child views, drops the WebView reference and ends the whole process with
     * System.exit(0); back, close, the four home commands and onDestroy all end here.
     */
    private void releaseWebViewAndExit() {
        if (webView != null) {
            webView.removeAllViews();
        }
        webView = null;
        System.exit(0);
    }

    /**
     * Each of the four dialog options shares the same title, description, icon and link through
     * ShareApi, each with a different ShareType.
     */
    public void showShareDialog(final String title, final String desc, final String iconUrl, final String shareUrl) {
        new ShareDialog(this, new ShareDialog.ShareCallback() {
            @Override
            public void onFirstOptionClick() {
                ShareApi.share(ServerDownActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.WX_FRIEND);
            }

            @Override
            public void onSecondOptionClick() {
                ShareApi.share(ServerDownActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.WX_MOMENTS);
            }

            @Override
            public void onThirdOptionClick() {
                ShareApi.share(ServerDownActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.WEIBO);
            }

            @Override
            public void onFourthOptionClick() {
                ShareApi.share(ServerDownActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.QQ);
            }
        }).show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_server_down);
        getToolbar().setNavigationIcon(R.mipmap.ic_action_web_close);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadFailLayout = findViewById(R.id.loadFailLayout);
        reloadButton = (Button) findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Read here so that initWebView, called later from initData, can apply it.
        userAgent = AccountStore.getUserAgent();
    }

    @Override
    protected void initListener() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only when the network is up; otherwise the failure layout stays in
                // place.
                if (DeviceUtil.isNetworkAvailable(ServerDownActivity.this)) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter exists before initWebView loads the page, so receipt commands from the
        // first page can use it.
        receiptPresenter = new ServerDownPresenter();
        receiptPresenter.setActivity(this);
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match screens started from handleSchemeUrl: 1 contacts, 2 shipping
        // address, 3 login, 4 city list, 5 pay. Returned values go through ParamUtil.clean before
        // they are placed inside a quoted JavaScript call.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String phone = ParamUtil.clean(data.getStringExtra("phone"));
            webView.loadUrl("javascript:phoneCallBack('" + phone + "')");
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String addressId = ParamUtil.clean(data.getStringExtra("addressId"));
            webView.loadUrl("javascript:getAddressId('" + addressId + "')");
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            String city = ParamUtil.clean(data.getStringExtra("cityName"));
            Logger.error("city", city);
            notifyCitySelected(city);
        }
        // Only result code 17 from login re-syncs cookies; any other code, including RESULT_OK,
        // does nothing here.
        if (requestCode == 3 && resultCode == 17) {
            syncCookies();
        }
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // History is cleared now and again on finish through clearHistoryPending; the page
            // loaded is paySuccessUrl, or the shop success page under the web base URL when the
            // page gave none.
            webView.clearHistory();
            clearHistoryPending = true;
            webView.loadUrl(TextUtils.isEmpty(payResultUrl) ? AppConfig.getWebBaseUrl() + "web/shop/tpl/success.html" : payResultUrl);
        }
    }

    @Override
    public void onBackPressed() {
        releaseWebViewAndExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebViewAndExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs so that a token changed on another screen reaches the web page.
        syncCookies();
    }

    /**
     * Loads the shop order list page and shows a success toast; reloadAfterReceipt shows the same
     * toast but reloads the current page instead.
     */
    public void showOrderListAfterReceipt() {
        webView.loadUrl(AppConfig.getWebBaseUrl() + "web/shop/tpl/mall/order_list.html");
        ToastUtil.showSuccessMessage("确认收货成功！");
    }

    public void reloadAfterReceipt() {
        webView.reload();
        ToastUtil.showSuccessMessage("确认收货成功！");
    }
}
