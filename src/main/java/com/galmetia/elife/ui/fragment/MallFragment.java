/*
 * Shows the mall web page in a WebView with loading and failure layouts, and builds the action-bar
 * menu from a list of WebMenuModel items. A MenuBridge that holds this fragment is exposed to the
 * page's script as App. setMenuItems stores a non-empty list, sets menuDirty and invalidates the
 * options menu, so onPrepareOptionsMenu calls populateMenu to rebuild the menu from that list. The
 * page load follows the same steps as the other WebView tabs: onPageStarted resets the error flag,
 * onReceivedHttpError sets it only for the main page, and onPageFinished chooses the failure or
 * page view. setMenuVisibility loads the page the first time it is shown or after a minute;
 * otherwise it submits the kept list again.
 */
package com.galmetia.elife.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.galmetia.elife.model.WebMenuModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.widget.MenuBridge;
import com.galmetia.elife.widget.SafeWebView;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment {


    View statusBarView;
    View loadingView;
    View loadFailView;
    Button reloadButton;
    SafeWebView webView;
    ProgressBar progressBar;

    private boolean isStarted = false;

    private String userAgent = "";
    /**
     * Static and separate from LiveFragment's timestamp; starting at 0 means the first visible
     * load always passes the check.
     */
    private static Long lastLoadTime = 0L;
    private boolean hasHttpError = false;

    /**
     * True only between setMenuItems and the next populateMenu, so onPrepareOptionsMenu does not
     * rebuild the menu on every call.
     */
    private boolean menuDirty = false;
    /**
     * Kept after the menu is built, so setMenuVisibility(true) inside the throttle window can apply it again.
     */
    private List<WebMenuModel> menuItems = new ArrayList<>();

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
        webSettings.setUserAgentString(userAgent);

        // addJavascriptInterface makes the MenuBridge object available to the page's JavaScript
        // under the name App.
        webView.addJavascriptInterface(new MenuBridge(this), "App");
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished", "onPageFinished");
            // A missing network counts as failure even without an HTTP error, so the failure
            // layout with its reload button replaces the page.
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
            // The flag belongs to a single load; clearing it here stops an error from the previous
            // page marking this one as failed.
            if (hasHttpError) {
                hasHttpError = false;
            }
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.INVISIBLE);
            }
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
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
            // Returning true keeps this WebView on the mall page; each navigation the page starts
            // opens in a separate WebViewActivity.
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
            // The bar stays INVISIBLE after 100 until onPageStarted shows it again for the next
            // load.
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
                // Without a network the tap does nothing and the failure layout stays.
                if (DeviceUtil.isNetworkAvailable(getActivity())) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    protected void initData() {
        isStarted = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall, root, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu, so the page's items are rebuilt here before the
        // base class sees the menu.
        populateMenu(menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These inflated items remain only until a list arrives, because populateMenu clears the
        // whole menu before adding its own items.
        inflater.inflate(R.menu.menu_webview_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void initView(View view) {
        statusBarView = view.findViewById(R.id.statusBarFixView);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = BaseActivity.statusBarHeight;
        }
        loadingView = view.findViewById(R.id.loadingLayout);
        loadFailView = view.findViewById(R.id.loadFailLayout);
        reloadButton = (Button) view.findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) view.findViewById(R.id.mallWebView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        userAgent = AccountStore.getUserAgent();
        initWebView();
    }

    private void populateMenu(Menu menu) {
        // Rebuilds only when setMenuItems has marked a list; otherwise the menu keeps whatever it
        // already has.
        if (menuDirty) {
            // clear() also removes the items inflated from menu_webview_fragment.
            menu.clear();
            for (WebMenuModel item : menuItems) {
                String title = item.getMenuName();
                final String link = item.getMenuUrl();
                MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, title);
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        webView.loadUrl(link);
                        // Returning false lets the click continue to the normal menu handling
                        // after the link has been loaded in this WebView.
                        return false;
                    }
                });
                // A single item sits on the action bar with its title; with two or more, every
                // item goes to the overflow. Example: a list of 1 shows one button, and a list of
                // 3 puts all three in the overflow.
                if (menuItems.size() == 1) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                } else {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                }
            }
        }
        // Cleared on every call, so a later prepare with no new list skips the rebuild.
        menuDirty = false;
    }

    public void setMenuItems(List<WebMenuModel> menuItems) {
        // An empty list is ignored, and the old items and flag stay; a null list throws on size().
        // The list is stored by reference.
        if (menuItems.size() > 0) {
            menuDirty = true;
            this.menuItems = menuItems;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Reload at most once a minute, otherwise just restore the page's menu
        if (isStarted && visible) {
            // Loads when the WebView has no page or more than 60000 ms have passed. Example: a
            // last load at 1,000,000 ms and a show at 1,050,000 gives 50000, so the else branch
            // runs instead.
            if (webView.getUrl() == null || System.currentTimeMillis() - lastLoadTime > 60000) {
                lastLoadTime = System.currentTimeMillis();
                webView.loadUrl(AppConfig.getWebBaseUrl() + "web/mallApp/#/tab/home");
            } else {
                // Within the minute no load happens, so submitting the kept list again marks it
                // dirty and rebuilds the menu; if no list ever arrived, menuItems is empty and
                // setMenuItems does nothing.
                setMenuItems(menuItems);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops later setMenuVisibility(true) calls from loading into the WebView of a destroyed
        // fragment.
        isStarted = false;
    }
}
