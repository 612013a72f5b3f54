/*
 * Base for fragments, mirroring BaseActivity. Once the view exists, onViewCreated creates a
 * RequestBinder if absent and a new loading dialog, runs initView(view), initData and initListener
 * in that order, then hides the keyboard. Page start and end are reported to the analytics agent
 * under the fragment's simple class name. onDestroy dismisses the dialog before unsubscribing
 * pending requests.
 */
package com.galmetia.elife.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    private RequestBinder requestManager;

    protected abstract void initView(View view);
    protected abstract void initListener();
    protected abstract void initData();

    private LoadingDialog loadingDialog;

    /**
     * Same lazy replacement as in BaseActivity: a null or unsubscribed binder is swapped for a new
     * one.
     */
    public RequestBinder getRequestManager() {
        if (requestManager == null || requestManager.isUnsubscribed()) {
            requestManager = new RequestBinder();
        }
        return requestManager;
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

    public Context getHostContext() {
        return getActivity();
    }

    /**
     * The cast throws ClassCastException if the host activity does not extend BaseActivity.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (requestManager == null) {
            requestManager = new RequestBinder();
        }
        // Created per view, so a fragment whose view is rebuilt gets a new dialog bound to the
        // current activity.
        loadingDialog = new LoadingDialog(getActivity());
        initView(view);
        initData();
        initListener();
        this.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyed by class name, so every instance of one fragment class counts as the same page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (requestManager != null && requestManager.hasSubscriptions()) {
            requestManager.unsubscribe();
        }
        super.onDestroy();
    }

    private void hideKeyboard () {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
