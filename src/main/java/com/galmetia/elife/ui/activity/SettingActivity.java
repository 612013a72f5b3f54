/*
 * Shows a settings list whose rows open password, about, FAQ and feedback screens, or pass
 * customer service, update checks and logout to SettingPresenter. initView binds the views and
 * sets the version label, initListener routes their clicks to this activity's onClick, and
 * initData creates the presenter. refreshLoginState runs on every resume. It shows the password,
 * feedback and divider rows only while logged in and turns the bottom button into either an exit
 * or a log-in button.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.presenter.SettingPresenter;
import com.galmetia.elife.util.DeviceUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private SettingPresenter settingPresenter;
    private LinearLayout loginPasswordLayout;
    private LinearLayout transactionPasswordLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout faqLayout;
    private LinearLayout customerServiceHotlineLayout;
    private LinearLayout updateLayout;
    private LinearLayout settingPasswordLayout;
    private LinearLayout feedBackLayout;
    private TextView versionTextView;
    private Button exitButton;
    /**
     * The line under the feedback row; it is hidden together with that row when no user is logged
     * in.
     */
    private View feedBackDivider;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        loginPasswordLayout = (LinearLayout) findViewById(R.id.loginPasswordSettingsLinearLayout);
        transactionPasswordLayout = (LinearLayout) findViewById(R.id.transactionPasswordSettingsLinearLayout);
        aboutUsLayout = (LinearLayout) findViewById(R.id.aboutUsLinearLayout);
        faqLayout = (LinearLayout) findViewById(R.id.faqLinearLayout);
        customerServiceHotlineLayout = (LinearLayout) findViewById(R.id.customerServiceHotlineLinearLayout);
        updateLayout = (LinearLayout) findViewById(R.id.updateLinearLayout);
        settingPasswordLayout = (LinearLayout) findViewById(R.id.settingPasswordLinearLayout);
        feedBackLayout = (LinearLayout) findViewById(R.id.feedBackLinearLayout);
        versionTextView = (TextView) findViewById(R.id.settingVersionTextView);
        feedBackDivider = findViewById(R.id.feedBackView);
        // The version name from DeviceUtil is set once here and is not refreshed afterwards.
        versionTextView.setText(DeviceUtil.getVersionName(this));
        exitButton = (Button) findViewById(R.id.exitLogoutButton);
    }

    @Override
    protected void initListener() {
        loginPasswordLayout.setOnClickListener(this);
        transactionPasswordLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        customerServiceHotlineLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        // settingPasswordLayout gets no listener; only its visibility changes, in
        // refreshLoginState.
        feedBackLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        settingPresenter = new SettingPresenter();
        settingPresenter.setActivity(this);
    }


    /**
     * Reads the login status for each view. Logged out, the password, feedback and divider rows
     * are GONE and the button shows login_right_now; logged in, they are VISIBLE and it shows
     * safe_exit.
     */
    public void refreshLoginState() {
        settingPasswordLayout.setVisibility(BaseApplication.getLoginStatus() ? View.VISIBLE : View.GONE);
        feedBackLayout.setVisibility(BaseApplication.getLoginStatus() ? View.VISIBLE : View.GONE);
        feedBackDivider.setVisibility(BaseApplication.getLoginStatus() ? View.VISIBLE : View.GONE);
        exitButton.setText(BaseApplication.getLoginStatus() ? R.string.safe_exit : R.string.login_right_now);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginPasswordSettingsLinearLayout:
                startActivity(new Intent(this, UpdateLoginPasswordActivity.class));
                break;
            case R.id.transactionPasswordSettingsLinearLayout:
                startActivity(new Intent(this, UpdateTradePasswordActivity.class));
                break;
            case R.id.aboutUsLinearLayout:
                // About and FAQ are hash routes of one page under the web base URL, opened in
                // WebViewActivity.
                WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/appweb/#/index", this);
                break;
            case R.id.faqLinearLayout:
                WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/appweb/#/faq", this);
                break;
            case R.id.feedBackLinearLayout:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.customerServiceHotlineLinearLayout:
                settingPresenter.showCustomerServiceDialog();
                break;
            case R.id.updateLinearLayout:
                settingPresenter.checkUpdate();
                break;
            case R.id.exitLogoutButton:
                // The same button does two jobs: logged in, it asks the presenter for the exit
                // dialog; logged out, it opens login, and onResume refreshes the rows on return.
                if (BaseApplication.getLoginStatus()) {
                    settingPresenter.showExitDialog();
                } else {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refreshes on every resume, so a login or logout done on another screen shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshLoginState();
    }
}
