/*
 * Base for the app's screens. onCreate registers the application context, initializes
 * PreferenceStore and builds a loading dialog, then calls the subclass hooks initView, initData
 * and initListener in that order. The setContentView(int) override measures the status bar height
 * once, into a static shared by every activity. It also binds an optional toolbar and sizes a
 * status-bar placeholder view. Each activity keeps a RequestBinder, which onDestroy unsubscribes
 * before dismissing the loading dialog, and finish hides the soft keyboard first.
 */
package com.galmetia.elife.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galmetia.elife.R;
import com.galmetia.elife.util.PreferenceStore;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    private RequestBinder requestManager;
    /**
     * Shared by all activities, with 0 meaning not yet measured. The first setContentView in the
     * process measures it, and later calls reuse that value.
     */
    public static int statusBarHeight = 0;

    protected abstract void initView();
    protected abstract void initListener();
    protected abstract void initData();

    private Toolbar toolbar;
    private View toolbarRootLayout;

    private View statusBarView;
    private View toolbarShadow;

    private LoadingDialog loadingDialog;

    /**
     * Replaces the binder when it is null or already unsubscribed, so a call after onDestroy gets
     * a fresh binder instead of a dead one.
     */
    public RequestBinder getRequestManager() {
        if (requestManager == null || requestManager.isUnsubscribed()) {
            requestManager = new RequestBinder();
        }
        return requestManager;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Toolbar getTitleBar() {
        return toolbar;
    }

    public View getToolbarRootLayout() {
        return toolbarRootLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requestManager == null) {
            requestManager = new RequestBinder();
        }
        BaseApplication.setAppContext(getApplicationContext());
        PreferenceStore.init(getApplicationContext());
        loadingDialog = new LoadingDialog(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (requestManager != null && requestManager.hasSubscriptions()) {
            requestManager.unsubscribe();
        }
        // Dismissing before super.onDestroy keeps the dialog from outliving the window it belongs
        // to.
        hideLoading();
        super.onDestroy();
    }

    private void initToolbar() {
        // Runs only until a toolbar is found. If the layout has no R.id.toolbar view, the field
        // stays null, no action bar is set, and a later setContentView looks again.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    private void adjustStatusBar() {
        statusBarView = findViewById(R.id.appCompatStatusBarView);
        toolbarRootLayout = findViewById(R.id.toolbarRootLayout);
        toolbarShadow = findViewById(R.id.toolbarShadow);
        // Below KitKat, or when the layout has no placeholder view, the placeholder keeps its
        // layout height and the status bar is left untouched.
        if (statusBarView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = statusBarHeight;
            StatusBarUtil.setupStatusBar(this, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void hideKeyboard () {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    /**
     * Only this int overload is overridden, so layouts set through the View overloads skip the
     * toolbar and status bar setup.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        if (statusBarHeight == 0) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        }
        initToolbar();
        adjustStatusBar();
    }

}
