package com.galmetia.elife.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import com.galmetia.elife.api.ShareApi;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.common.widget.ShareDialog;
import com.galmetia.elife.model.WebMenuModel;
import com.galmetia.elife.presenter.WebViewPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.SafeWebView;
import com.galmetia.elife.widget.WebViewMenuBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app browser of every H5 page: the page gets the app's user agent and token cookie, its
 * elife-scheme:// links are the app's commands (as in ServerDownActivity), and it may set the
 * toolbar menu through the JS bridge "App" (WebViewMenuBridge.updateMenu).
 */
public class WebViewActivity extends BaseActivity {
    private WebViewPresenter presenter;
    private View loadingLayout;
    private View loadFailLayout;
    private Button reloadButton;
    private SafeWebView webView;
    private ProgressBar progressBar;
    /**
     * Set by onReceivedHttpError for the page's own URL and cleared at each page start;
     * onPageFinished reads it to choose the failed layout.
     */
    private boolean pageLoadFailed = false;
    /**
     * Set after a successful payment so the next finished page wipes the back history; a finished
     * URL containing "clearHistory" has the same effect without the flag.
     */
    private boolean clearHistoryPending = false;
    /**
     * The paySuccessUrl of the last pay command, loaded after a successful payment; an empty value
     * falls back to the shop's success page.
     */
    private String payResultUrl;
    /** The page shown, as its load started; its host decides whether elife-scheme commands run. */
    private String pageUrl;
    /**
     * Toolbar items sent by the page; setMenus replaces the whole list and onCreateOptionsMenu
     * builds the menu from it.
     */
    private List<WebMenuModel> menus = new ArrayList<>();

    public static void launch(String url, Context context) {
        start(url, context);
    }

    public static void launch(String url, Fragment fragment) {
        start(url, fragment);
    }

    public static void start(String url, Context context) {
        context.startActivity(newIntent(url, context));
    }

    public static void start(String url, Fragment fragment) {
        fragment.startActivity(newIntent(url, fragment.getActivity()));
    }

    private static Intent newIntent(String url, Context context) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Logger.error("url", url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            // The history is cleared after the page finishes, so the page just loaded becomes the
            // only entry and back leaves the screen.
            if (clearHistoryPending || (url != null && url.contains("clearHistory"))) {
                webView.clearHistory();
                clearHistoryPending = false;
            }
            // The page is shown only if no HTTP error was seen for its own URL and the network is
            // up; otherwise the failed layout with its reload button replaces it.
            if (!pageLoadFailed && DeviceUtil.isNetworkAvailable(WebViewActivity.this)) {
                webView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                loadFailLayout.setVisibility(View.INVISIBLE);
                // A title with a "/" in it, such as a bare URL, is not put on the toolbar.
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
            // Each new load resets the failure flag and records pageUrl, which handleSchemeUrl
            // then uses to judge the page that sends a command.
            pageLoadFailed = false;
            pageUrl = url;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.loading_3);
            }
            webView.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only an error of the page itself counts as a failed load, not one of its resources.
            String requestUrl = request.getUrl().toString();
            if (!TextUtils.isEmpty(requestUrl) && requestUrl.equals(view.getUrl())) {
                pageLoadFailed = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; false lets it load normally.
            Logger.error("url", url);
            return handleSchemeUrl(url);
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // At 100 the bar hides; onPageStarted shows it again for the next load.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Unlike onPageFinished, an empty title is set here; only null titles and titles
            // containing "/" are skipped.
            if (getSupportActionBar() != null && title != null && !title.contains("/")) {
                getSupportActionBar().setTitle(title);
            }
        }
    };

    /**
     * Handles the elife-scheme:// commands that the page sends; other URLs load in this WebView.
     */
    private boolean handleSchemeUrl(String url) {
        if (!url.startsWith("elife-scheme://")) {
            return false;
        }
        // A command from a page whose host matches neither the app's web host nor the opened URL's
        // host is dropped: true stops the load and nothing runs.
        if (!isAppPage(pageUrl)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A missing host is matched as "", which falls to the default case and is ignored.
        switch (host == null ? "" : host) {
            case "login":
                // Request code 3: onActivityResult resyncs the token cookie only when the login
                // screen answers 17.
                startActivityForResult(new Intent(this, LoginActivity.class), 3);
                break;
            case "share":
                hideLoading();
                // Without a login the command is dropped; it does not run after the user logs in.
                if (loggedIn()) {
                    showShareDialog(uri.getQueryParameter("shareTitle"), uri.getQueryParameter("shareDesc"),
                            uri.getQueryParameter("shareIconUrl"), uri.getQueryParameter("shareUrl"));
                }
                break;
            case "pay":
                hideLoading();
                if (loggedIn()) {
                    // Stored before the pay screen opens so onActivityResult can load it under
                    // request code 5.
                    payResultUrl = uri.getQueryParameter("paySuccessUrl");
                    PayActivity.start(this, uri.getQueryParameter("billTotalDescription"), uri.getQueryParameter("billTotalMoney"),
                            uri.getQueryParameter("billDetail"), uri.getQueryParameter("billPayType"), 5);
                }
                break;
            case "SDMCity":
                hideLoading();
                if (loggedIn()) {
                    startActivityForResult(new Intent(this, CityListActivity.class), 4);
                }
                break;
            case "getContacts":
                hideLoading();
                // No login check here; the picked phone number comes back under request code 1.
                startActivityForResult(new Intent(this, ContactsActivity.class), 1);
                break;
            case "updateShippingAddress":
                hideLoading();
                if (loggedIn()) {
                    // Request code 2 passes the chosen addressId back to the page's getAddressId
                    // function.
                    ShippingAddressActivity.launch(this, 2, uri.getQueryParameter("addressId"));
                }
                break;
            case "goBack":
                onBackPressed();
                break;
            case "close":
                finish();
                break;
            // finish followed by System.exit(0) ends the whole process, not just this screen.
            case "closeApp":
                finish();
                System.exit(0);
                break;
            case "showLoadingDialog":
                showLoading();
                break;
            case "hideLoadingDialog":
                hideLoading();
                break;
            case "showSuccessToast":
                hideLoading();
                ToastUtil.showSuccess(uri.getQueryParameter("text"), this);
                break;
            case "showWarnToast":
                hideLoading();
                ToastUtil.showWarn(uri.getQueryParameter("text"), this);
                break;
            case "goodsReceipt":
                hideLoading();
                // An absent query parameter is passed to the presenter as null.
                presenter.confirmAction(uri.getQueryParameter("orderCode"));
                break;
            case "duobaoGoodsReceipt":
                hideLoading();
                presenter.confirmActionWithParams(uri.getQueryParameter("goodsCode"), uri.getQueryParameter("period"));
                break;
            case "duobaoHome":
                hideLoading();
                // MainActivity.start takes a tab index; the four home commands pass 0 to 3 and
                // then close this screen.
                MainActivity.start(this, 0);
                finish();
                break;
            case "haitaoHome":
                hideLoading();
                MainActivity.start(this, 1);
                finish();
                break;
            case "toLive":
                hideLoading();
                MainActivity.start(this, 2);
                finish();
                break;
            case "toMine":
                hideLoading();
                MainActivity.start(this, 3);
                finish();
                break;
            case "contact":
                // The dialer opens with the number filled in but does not place the call; a
                // missing tel parameter yields "tel:null".
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + uri.getQueryParameter("tel"))));
                break;
            default:
                break;
        }
        // Every elife-scheme URL returns true, unknown hosts included, so none of them is loaded
        // as a page.
        return true;
    }

    private void showShareDialog(final String title, final String desc, final String iconUrl, final String shareUrl) {
        // The four options map in order to four share types, each sent with the same title,
        // description, icon and link from the command.
        new ShareDialog(this, new ShareDialog.ShareCallback() {
            @Override
            public void onFirstOptionClick() {
                ShareApi.share(WebViewActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.WX_FRIEND);
            }

            @Override
            public void onSecondOptionClick() {
                ShareApi.share(WebViewActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.WX_MOMENTS);
            }

            @Override
            public void onThirdOptionClick() {
                ShareApi.share(WebViewActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.WEIBO);
            }

            @Override
            public void onFourthOptionClick() {
                ShareApi.share(WebViewActivity.this, title, desc, iconUrl, shareUrl, ShareApi.ShareType.QQ);
            }
        }).show();
    }

    /** Whether the page is served from the app's own web host or the host this screen opened. */
    private boolean isAppPage(String pageUrl) {
        // An empty or null pageUrl never counts as an app page.
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String baseHost = Uri.parse(AppConfig.getWebBaseUrl()).getHost();
        // String.valueOf turns a missing extra into "null", whose parsed host is null, so in that
        // case only the base host can match.
        String openedHost = Uri.parse(String.valueOf(getIntent().getStringExtra("url"))).getHost();
        // Hosts are compared without regard to case, so "Shop.Host" equals "shop.host"; ports and
        // paths play no part.
        return pageHost != null && (pageHost.equalsIgnoreCase(baseHost) || pageHost.equalsIgnoreCase(openedHost));
    }

    /** Opens the login screen for a logged-out user. */
    private boolean loggedIn() {
        if (!BaseApplication.getLoginStatus()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // The status is read again right after the login screen has only been started, so a
        // logged-out user gets false here.
        return BaseApplication.getLoginStatus();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // The cookie is set before loadUrl so the first request already carries the token.
        syncCookies();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whichever app handles ACTION_VIEW for the URL instead of
                // being fetched by the WebView.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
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
            // The mixed content setting exists from Lollipop on; older systems keep their own
            // default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUserAgentString(AccountStore.getUserAgent());
        webView.addJavascriptInterface(new WebViewMenuBridge(this), "App");
        // pageUrl holds the opened URL until onPageStarted replaces it with the URL of the page
        // being loaded.
        pageUrl = getIntent().getStringExtra("url");
        webView.loadUrl(pageUrl);
    }

    private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Only the web base URL gets the cookie, as "token=" followed by the stored token; a null
        // token would be written as "token=null".
        cookieManager.setCookie(AppConfig.getWebBaseUrl(), "token=" + TokenStore.getToken());
    }

    /**
     * Called by WebViewMenuBridge on a WebView thread: the new items replace the toolbar menu.
     */
    public void setMenus(final List<WebMenuModel> menuItems) {
        // The list is swapped on the UI thread, then invalidateOptionsMenu makes the system call
        // onCreateOptionsMenu again; a null list clears the menu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menus = menuItems == null ? new ArrayList<WebMenuModel>() : menuItems;
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every item uses Menu.NONE as its id, so each click is handled only by its own listener,
        // which loads that item's URL in this WebView.
        for (final WebMenuModel item : menus) {
            MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, item.getMenuName());
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    webView.loadUrl(item.getMenuUrl());
                    return true;
                }
            });
            // One item shows as an action button; more go to the overflow menu.
            menuItem.setShowAsAction(menus.size() == 1 ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT
                    : MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_view);
        getToolbar().setNavigationIcon(R.mipmap.ic_action_web_close);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadFailLayout = findViewById(R.id.loadFailLayout);
        reloadButton = (Button) findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initListener() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the reload button does nothing, so the failed layout stays.
                if (DeviceUtil.isNetworkAvailable(WebViewActivity.this)) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new WebViewPresenter();
        presenter.setActivity(this);
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result reaches the page only with RESULT_OK, and ParamUtil.clean processes the
        // value before it is placed inside the quoted JavaScript argument; codes 1, 2 and 4 call
        // phoneCallBack, getAddressId and cityCallBack.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            webView.loadUrl("javascript:phoneCallBack('" + ParamUtil.clean(data.getStringExtra("phone")) + "')");
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            webView.loadUrl("javascript:getAddressId('" + ParamUtil.clean(data.getStringExtra("addressId")) + "')");
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            webView.loadUrl("javascript:cityCallBack('" + ParamUtil.clean(data.getStringExtra("cityName")) + "')");
        }
        // On request 3 with result 17, the cookie is rewritten so the page's next requests carry
        // the new token.
        if (requestCode == 3 && resultCode == 17) {
            syncCookies();
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // After paying, the checkout pages are dropped from the history.
            clearHistoryPending = true;
            // An empty or null paySuccessUrl falls back to the shop's success page under the web
            // base URL.
            webView.loadUrl(TextUtils.isEmpty(payResultUrl) ? AppConfig.getWebBaseUrl() + "web/shop/tpl/success.html" : payResultUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cookie is rewritten on every resume, so a token changed on another screen reaches
        // later page requests.
        syncCookies();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the screen only when none is left; the
        // goBack command takes the same path.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * After a confirmed receipt this loads the shop's order list page, while reloadAfterReceipt
     * reloads the current page; both show the same toast.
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
