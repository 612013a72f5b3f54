/*
 * Runs the app's main screen: a four-page pager (HaiWan, Mall, Live, Mine fragments) under a
 * bottom tab bar, plus a web overlay that covers a page when the server reports that page as
 * "off". initView builds the views, the pager adapter and the overlay WebView; initListener wires
 * the tab clicks and page changes; initData creates the MainPresenter and selects the starting tab
 * from the "index" extra. The presenter reports back through showServerStatus, whose model is
 * cached in serverStatus and reapplied on every page change, while a whole-app "off" hands over to
 * ServerDownActivity and finishes this screen. selectTab keeps currentTab and the tab bar, title
 * and toolbar alpha in step.
 */
package com.galmetia.elife.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.ServerStatusModel;
import com.galmetia.elife.presenter.MainPresenter;
import com.galmetia.elife.ui.fragment.HaiWanFragment;
import com.galmetia.elife.ui.fragment.LiveFragment;
import com.galmetia.elife.ui.fragment.MallFragment;
import com.galmetia.elife.ui.fragment.UserInfoView;
import com.galmetia.elife.util.ClickHelper;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItems;
import com.galmetia.elife.widget.NotScrollViewPager;
import com.galmetia.elife.widget.SafeWebView;

public class MainActivity extends BaseActivity {

    /**
     * Tab containers; tabClickListener tells them apart by view id, not by field.
     */
    private LinearLayout indexTabLayout;
    private LinearLayout mallTabLayout;
    private LinearLayout walletTabLayout;
    private LinearLayout mineTabLayout;

    private ImageView indexTabIcon;
    private ImageView mallTabIcon;
    private ImageView walletTabIcon;
    private ImageView mineTabIcon;

    private TextView indexTabText;
    private TextView mallTabText;
    private TextView walletTabText;
    private TextView mineTabText;

    private ViewPager mainPager;

    /**
     * Overlay shown over the pager when the current page's service is "off"; its status-bar spacer
     * is sized in initView.
     */
    private View serverDownLayout;
    private View serverDownStatusBar;
    private TextView serverDownTitle;

    private SafeWebView serverDownWebView;

    private View messageDot;

    private MainPresenter homePresenter;

    private ServerStatusModel serverStatus;

    /**
     * Static, so one value is shared by all instances; selectTab applies it as the toolbar alpha
     * only for tab 0, while tabs 1 and 2 use full opacity.
     */
    public static float overlayAlpha = 0f;
    /**
     * Starts at -1 so the first selectTab call passes the "currentTab != n" guard for any tab.
     * From -1, index 0 is one step away and scrolls smoothly, while 1 to 3 jump without animation.
     */
    private int currentTab = -1;
    private boolean loaded = false;

    private int defaultTab = 0;

    /**
     * CLEAR_TOP removes any activities above an existing MainActivity in the task. When that
     * instance gets the intent, onNewIntent reads the same "index" extra.
     */
    public static void start(Activity activity, int index) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void updateServerDown(String status, String url) {
        if (status.equals("off")) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            if (!(serverDownLayout.getVisibility() == View.VISIBLE)) {
                serverDownLayout.setVisibility(View.VISIBLE);

            }
            // Status is reapplied on each page change and resume, so comparing with the loaded URL
            // keeps the same page from reloading each time.
            if (!url.equals(serverDownWebView.getUrl())) {
                serverDownWebView.loadUrl(url);
            }
        } else {
            if (!(serverDownLayout.getVisibility() == View.GONE)) {
                serverDownLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs each navigation, then defers to handleUrlLoading for the decision.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.error("url", url);
            return handleUrlLoading(view, url);
        }
    };

    /**
     * Returns true for every URL, so the WebView never navigates on its own. Ordinary URLs are
     * reloaded explicitly in the same view, and elife-scheme URLs are handled here. A
     * "hideLoadingDialog" marker anywhere in the URL hides the loading dialog first, whatever the
     * scheme.
     */
    private boolean handleUrlLoading(WebView view, String url) {

        if (url.contains("hideLoadingDialog")) {
            hideLoading();
        }

        boolean doExcludeRequest = false;
        if (url.startsWith("elife-scheme://")) {
            doExcludeRequest = true;
            String host = Uri.parse(url).getHost();
            Logger.error("host", host);
            Logger.error("url", url);
            switch (host) {
                // Cancels pending requests before finishing, then ends the whole process rather
                // than only this activity.
                case "closeApp":
                    getRequestManager().cancelAll();
                    finish();
                    System.exit(0);
                    break;
                // Other hosts are ignored, but the URL is still consumed and not loaded.
                default:
                    break;
            }
        } else {
            view.loadUrl(url);
            doExcludeRequest = true;
        }
        return doExcludeRequest;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        serverDownWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        serverDownWebView.setWebViewClient(webViewClient);
        WebSettings settings = serverDownWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed-content settings exist only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * A null model does nothing, which covers reapplying serverStatus before the first load. A
     * whole-app "off" replaces this screen with ServerDownActivity. Otherwise the pager item picks
     * which entry applies: 0 uses haiwan, 1 haitao and 2 live. Page 3 just hides the overlay.
     */
    public void showServerStatus(ServerStatusModel model) {

        if (model != null) {

            serverStatus = model;

            // Uses the pager's item, not currentTab, because onPageSelected calls this after the
            // pager has moved.
            int currentItem = mainPager.getCurrentItem();

            if (model.getAll().getStatus().equals("off")) {
                ServerDownActivity.launch(model.getAll().getUrl(), this);
                finish();
            } else {
                if (currentItem == 0) {
                    serverDownTitle.setText(R.string.title_haiwan);
                    String status = model.getHaiwan().getStatus();
                    String url = model.getHaiwan().getUrl();
                    updateServerDown(status, url);
                }
                if (currentItem == 1) {
                    serverDownTitle.setText(R.string.title_mall);
                    String status = model.getHaitao().getStatus();
                    String url = model.getHaitao().getUrl();
                    updateServerDown(status, url);
                }
                if (currentItem == 2) {
                    serverDownTitle.setText(R.string.title_live);
                    String status = model.getLive().getStatus();
                    String url = model.getLive().getUrl();
                    updateServerDown(status, url);
                }
                if (currentItem == 3) {
                    serverDownLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Pages more than one apart switch without animation, and neighbours scroll smoothly: 0 to 3
     * gives |3-0|=3 and jumps, 1 to 2 gives 1 and slides. The pager always moves, but the tab UI
     * is rebuilt only when index differs from currentTab. An index outside 0..3 changes no tab
     * state.
     */
    public void selectTab(int index) {

        if (Math.abs(index - currentTab) > 1)
            mainPager.setCurrentItem(index, false);
        else
            mainPager.setCurrentItem(index, true);

        switch (index) {
            case 0:
                if (currentTab != 0) {
                    currentTab = 0;

                    // Each time tab 0 becomes selected while logged in, the presenter is asked to
                    // check for a prize. homePresenter must already exist at this point.
                    if (BaseApplication.getLoginStatus())
                        homePresenter.checkWinPrize();

                    indexTabIcon.setImageResource(R.mipmap.ic_haiwan_selected);
                    mallTabIcon.setImageResource(R.mipmap.ic_haitao_default);
                    walletTabIcon.setImageResource(R.mipmap.ic_live_default);
                    mineTabIcon.setImageResource(R.mipmap.ic_mine_default);

                    indexTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_selected));
                    mallTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    walletTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    mineTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(R.string.title_haiwan);
                    }

                    // Only tab 0 uses the shared overlayAlpha; tabs 1 and 2 set full opacity, so
                    // the alpha is reset on every switch.
                    if (getToolbarRootLayout() != null) {
                        getToolbarRootLayout().setAlpha(overlayAlpha);
                        getToolbarRootLayout().setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                if (currentTab != 1) {
                    currentTab = 1;
                    indexTabIcon.setImageResource(R.mipmap.ic_haiwan_default);
                    mallTabIcon.setImageResource(R.mipmap.ic_haitao_selected);
                    walletTabIcon.setImageResource(R.mipmap.ic_live_default);
                    mineTabIcon.setImageResource(R.mipmap.ic_mine_default);

                    indexTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    mallTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_selected));
                    walletTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    mineTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(R.string.title_mall);
                    }

                    if (getToolbarRootLayout() != null) {
                        getToolbarRootLayout().setAlpha(1f);
                        getToolbarRootLayout().setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (currentTab != 2) {
                    currentTab = 2;

                    indexTabIcon.setImageResource(R.mipmap.ic_haiwan_default);
                    mallTabIcon.setImageResource(R.mipmap.ic_haitao_default);
                    walletTabIcon.setImageResource(R.mipmap.ic_live_selected);
                    mineTabIcon.setImageResource(R.mipmap.ic_mine_default);

                    indexTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    mallTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    walletTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_selected));
                    mineTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(R.string.title_live);
                    }

                    if (getToolbarRootLayout() != null) {
                        getToolbarRootLayout().setAlpha(1f);
                        getToolbarRootLayout().setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                if (currentTab != 3) {
                    currentTab = 3;

                    indexTabIcon.setImageResource(R.mipmap.ic_haiwan_default);
                    mallTabIcon.setImageResource(R.mipmap.ic_haitao_default);
                    walletTabIcon.setImageResource(R.mipmap.ic_live_default);
                    mineTabIcon.setImageResource(R.mipmap.ic_mine_selected);

                    indexTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    mallTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    walletTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_default));
                    mineTabText.setTextColor(ContextCompat.getColor(this, R.color.text_tab_selected));

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(R.string.title_mine);
                    }

                    if (getToolbarRootLayout() != null) {
                        // INVISIBLE hides the toolbar for the Mine page but keeps its layout
                        // space, unlike GONE.
                        getToolbarRootLayout().setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_main);
        // The main screen is the root, so the toolbar's navigation icon is removed.
        getToolbar().setNavigationIcon(null);

        serverDownLayout = findViewById(R.id.serverDownLayout);
        serverDownStatusBar = findViewById(R.id.serverDownStatusBarView);
        serverDownTitle = (TextView) findViewById(R.id.serverDownTitleTextView);
        serverDownWebView = (SafeWebView) findViewById(R.id.serverDownWebView);

        mainPager = (NotScrollViewPager) findViewById(R.id.mainPager);
        if (mainPager != null) {
            // A limit of 3 on each side keeps all four pages alive, so switching tabs does not
            // destroy fragments.
            mainPager.setOffscreenPageLimit(3);
        }
        // The order added here fixes the indices that selectTab, showServerStatus and the tab
        // click listener rely on.
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(getString(R.string.title_haiwan), HaiWanFragment.class)
                .add(getString(R.string.title_mall), MallFragment.class)
                .add(getString(R.string.title_live), LiveFragment.class)
                .add(getString(R.string.title_mine), UserInfoView.class)
                .build());

        mainPager.setAdapter(pagerAdapter);

        indexTabLayout = (LinearLayout) findViewById(R.id.indexTabLinearLayout);
        mallTabLayout = (LinearLayout) findViewById(R.id.mallTabLinearLayout);
        walletTabLayout = (LinearLayout) findViewById(R.id.walletTabLinearLayout);
        mineTabLayout = (LinearLayout) findViewById(R.id.mineTabLinearLayout);

        indexTabIcon = (ImageView) findViewById(R.id.indexTabImageView);
        mallTabIcon = (ImageView) findViewById(R.id.mallTabImageView);
        walletTabIcon = (ImageView) findViewById(R.id.walletTabImageView);
        mineTabIcon = (ImageView) findViewById(R.id.mineTabImageView);

        indexTabText = (TextView) findViewById(R.id.indexTabTextView);
        mallTabText = (TextView) findViewById(R.id.mallTabTextView);
        walletTabText = (TextView) findViewById(R.id.walletTabTextView);
        mineTabText = (TextView) findViewById(R.id.mineTabTextView);

        messageDot = findViewById(R.id.mainMessageDot);

        // From KitKat the overlay's spacer is set to the real status-bar height, which is also
        // stored in statusBarHeight. On older versions the spacer collapses to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            serverDownStatusBar.getLayoutParams().height = statusBarHeight;
        } else {
            serverDownStatusBar.getLayoutParams().height = 0;
        }

        // Runs after serverDownWebView is looked up, since every setting is applied to that view.
        configureWebView();
    }

    @Override
    protected void initListener() {
        // All four tabs share one listener, which dispatches by view id.
        indexTabLayout.setOnClickListener(tabClickListener);
        mallTabLayout.setOnClickListener(tabClickListener);
        walletTabLayout.setOnClickListener(tabClickListener);
        mineTabLayout.setOnClickListener(tabClickListener);

        // Only onPageSelected does work; the scroll callbacks are left empty.
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reapplies the cached status to the new page at once, then asks for a fresh one.
                // serverStatus is null until the first load, which showServerStatus ignores.
                showServerStatus(serverStatus);
                // Also asks for a fresh status, so each page change reapplies the cached model now
                // and the new one when it arrives.
                homePresenter.loadServerStatus();
                // Sets the overlay title even when serverStatus is still null and showServerStatus
                // did nothing.
                if (position == 0) {
                    serverDownTitle.setText(R.string.title_haiwan);
                }
                if (position == 1) {
                    serverDownTitle.setText(R.string.title_mall);
                }
                if (position == 2) {
                    serverDownTitle.setText(R.string.title_live);
                }
            }
        });
    }

    @Override
    protected void initData() {
        homePresenter = new MainPresenter();
        homePresenter.setView(this);
        // Defaults to tab 0 when the launching intent has no "index" extra.
        selectTab(getIntent().getIntExtra("index", 0));
    }

    /**
     * The Mine tab needs a login: when logged out it opens LoginActivity and leaves the current
     * tab unchanged.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.indexTabLinearLayout) {
                selectTab(0);
            }
            if (v.getId() == R.id.mallTabLinearLayout) {
                selectTab(1);
            }
            if (v.getId() == R.id.walletTabLinearLayout) {
                selectTab(2);
            }
            if (v.getId() == R.id.mineTabLinearLayout) {
                if (BaseApplication.getLoginStatus()) {
                    selectTab(3);
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }
        }
    };

    /**
     * super is not called, so back never just closes the screen. A single press shows a hint; when
     * ClickHelper reports a double click, requests are cancelled and the process exits.
     */
    @Override
    public void onBackPressed() {
        ClickHelper.handleClick(new ClickHelper.ClickCallback() {
            @Override
            public void onSingleClick() {
                ToastUtil.show(R.string.double_click_to_exit);
            }

            @Override
            public void onDoubleClick() {
                getRequestManager().cancelAll();
                finish();
                System.exit(0);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra("index", 0);
        // Only indexes 0 to 3 match pages; others are ignored. A missing extra selects tab 0.
        if (index >= 0 && index <= 3) {
            selectTab(index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user cannot stay on tab 2 or 3, so coming back after a logout returns to
        // tab 0.
        if (!BaseApplication.getLoginStatus()) {
            if (currentTab >= 2) {
                selectTab(0);
            }
        }
        // Status is refreshed on every resume; homePresenter must have been created in initData
        // first.
        homePresenter.loadServerStatus();
    }

    public ServerStatusModel getServerStatus() {
        return serverStatus;
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    /**
     * Only hides the overlay; page state and serverStatus are left untouched.
     */
    public void showServerUnavailable() {
        serverDownLayout.setVisibility(View.GONE);
    }

    public void showPrizeDialog() {
        startActivity(new Intent(this, WinnerDialogActivity.class));
    }
}
