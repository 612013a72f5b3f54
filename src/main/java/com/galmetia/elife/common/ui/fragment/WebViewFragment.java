/*
 * Hosts a web view in a fragment with loading, failure and retry views, showing page titles on the
 * containing activity's title bar. initView binds the views, initListener attaches the two clients
 * and builds the helper around the web view, and initData wires the retry button. onActivityResult
 * forwards every result to that helper, so it relies on initListener having run. When a page
 * finishes, the web view or failure view is shown by network state, and history is cleared for
 * clearHistory URLs or when the flag is set.
 */
package com.galmetia.elife.common.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.R;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.common.widget.SafeWebView;

public class WebViewFragment extends BaseFragment {
    private View loadingView;
    private View failView;
    private Button reloadButton;
    private SafeWebView webView;

    /**
     * WebView 工具类
     */
    private FragmentWebHelper webViewHelper;

    /**
     * When true, the next finished page clears history and the flag goes back to false.
     */
    private boolean needClearHistory = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_web_view, container, false);
    }

    @Override
    protected void initView(View view) {
        loadingView = view.findViewById(R.id.webLoadingView);
        failView = view.findViewById(R.id.webLoadFailView);
        reloadButton = (Button) view.findViewById(R.id.loadAgainButton);
        webView = (SafeWebView) view.findViewById(R.id.webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the helper after the base handling; the helper is null until
        // initListener runs.
        webViewHelper.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void initListener() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The helper is built after the clients are attached, around the same web view.
        webViewHelper = new FragmentWebHelper(this, webView);
    }

    @Override
    protected void initData() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    webView.reload();
                }
            }
        });
    }

    WebViewClient webViewClient = new WebViewClient() {

        // An empty URL is swallowed by returning true; any other URL returns false, so the web
        // view loads it itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.error("url", url);
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            Logger.error("onPageStarted", url);

            // The title bar belongs to the containing activity, so the loading title appears
            // there.
            if (getBaseActivity().getTitleBar() != null)
                getBaseActivity().getTitleBar().setTitle(R.string.common_web_loading_title);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            if (webView != null) {
                Logger.error("onPageFinished", url);
                String title = view.getTitle();
                Logger.error("title", title);
                // The parameter is replaced by the view's current URL before the clearHistory
                // check.
                url = view.getUrl();

                if (!TextUtils.isEmpty(url) && url.contains("clearHistory")) {
                    webView.clearHistory(); //清除浏览记录
                }

                // Clears history once on the first finished page after the flag is set, then
                // resets it so later pages keep theirs.
                if (needClearHistory) {
                    //清除记录
                    webView.clearHistory();
                    needClearHistory = false;
                }

                // Network state is checked at finish time; without a network the failure view
                // replaces the web view and the bar shows the failure title.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    failView.setVisibility(View.INVISIBLE);
                    if (getBaseActivity().getTitleBar() != null && !TextUtils.isEmpty(title) && !title.contains("/"))
                        getBaseActivity().getTitleBar().setTitle(title);
                } else {
                    webView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    failView.setVisibility(View.VISIBLE);
                    if (getBaseActivity().getTitleBar() != null)
                        getBaseActivity().getTitleBar().setTitle(R.string.common_load_fail);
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

            // Repeats the clearHistory URL check once progress reaches 100.
            if (webView != null && newProgress >= 100 && view.getUrl().contains("clearHistory"))
                webView.clearHistory(); //清除浏览记录

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.error("onReceivedTitle", title);
            // Skips titles containing a slash, matching the rule in onPageFinished.
            if (webView != null && getBaseActivity().getTitleBar() != null && !title.contains("/")) {
                getBaseActivity().getTitleBar().setTitle(title);
            }
        }

    };
}
