/*
 * Shows the order list inside a web view, with a full-screen loading layout and a failure layout
 * around it. initView finds the views, creates a MallWebHelper and calls initWebView. initWebView
 * installs this activity's WebViewClient, lets the helper configure the web view and loads the
 * order-list URL. When a page finishes, connectivity decides whether the page or the failure
 * layout is shown. Every link the page follows goes either to the helper or to a separate
 * WebViewActivity.
 */
package com.galmetia.elife.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.util.MallWebHelper;
import com.galmetia.elife.widget.SafeWebView;

/**
 * 商品订单页面
 */
public class HiQuOrderActivity extends BaseActivity {

    /**
     * 商城Webview
     */
    private SafeWebView mallWebView;

    /**
     * Webview工具类
     */
    private MallWebHelper webHelper;

    /**
     * 加载中的满屏布局
     */
    private View loadingLayout;

    /**
     * 加载失败的满屏布局
     */
    private View loadFailLayout;

    /**
     * 加载失败以后重试按钮
     */
    private Button loadAgainButton;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_order);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadFailLayout = findViewById(R.id.loadFailLayout);
        loadAgainButton = (Button) findViewById(R.id.loadAgainButton);
        mallWebView = (SafeWebView) findViewById(R.id.mallWebView);
        webHelper = new MallWebHelper(this);
        initWebView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        loadAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the tap does nothing and the failure layout stays up.
                if (NetworkUtil.isConnected(HiQuOrderActivity.this)) {
                    mallWebView.reload();
                }
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // The helper state is refreshed on every return to the screen, not only on first load.
        webHelper.refreshState();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {

        webHelper.refreshState();
        // The client is installed before the first loadUrl so that the first page's callbacks
        // reach it.
        mallWebView.setWebViewClient(webViewClient);
        webHelper.setupWebView(mallWebView);
        webHelper.loadUrl(ApiUrls.ORDER_LIST_URL);
    }

    /**
     * 浏览器
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.error("onPageFinished", "onPageFinished");
            // The result is chosen by connectivity at finish time, not by any load error. Either
            // way the loading layout is hidden once a page finishes.
            if (NetworkUtil.isConnected(HiQuOrderActivity.this)) {
                mallWebView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                loadFailLayout.setVisibility(View.INVISIBLE);
            }
            else {
                mallWebView.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }

        // Only logs; the loading layout is left as it is until onPageFinished.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.error("onPageStarted", "onPageStarted");

        }

        // Both branches return true, so the web view never navigates by itself. The helper takes
        // the URLs it recognises, and any other URL opens in WebViewActivity.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webHelper.shouldHandle(url)) {
                webHelper.handle(url);
                return true;
            }
            else {
                WebViewActivity.start(url, HiQuOrderActivity.this);
                return true;
            }
        }
    };
}
