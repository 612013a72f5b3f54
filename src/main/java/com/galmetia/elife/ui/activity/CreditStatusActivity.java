/*
 * Shows where a credit application stands. Stages under review or passed get a circular progress
 * view; applications not yet made or rejected get an alternate panel with an action button. The
 * presenter is attached in initData and asked for the status on every onResume, so the screen
 * refreshes each time the user comes back. updateStatus fills the views and must run after
 * initView has found them.
 */
package com.galmetia.elife.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.CreditStatusModel;
import com.galmetia.elife.presenter.activity.CreditStatusPresenter;
import com.galmetia.elife.util.MoneyFormatUtil;
import com.galmetia.elife.widget.CircularProgressBar;
import com.umeng.analytics.MobclickAgent;

public class CreditStatusActivity extends BaseActivity {

    private CreditStatusPresenter statusPresenter;

    private LinearLayout checkingLayout;
    private LinearLayout unverifiedLayout;
    private TextView statusText;
    private TextView progressText;
    private TextView rejectText;
    private CircularProgressBar progressBar;
    private Button actionButton;
    private Button modifyButton;

    /**
     * Maps each status to a progress step of 20, 40, 60, 80, 99 or 100; for example
     * RISK_CHECK_AGAIN sets the bar to 60 and the label to formatProgress(this, 60). The six
     * review cases show checkingLayout and hide unverifiedLayout, and the other two cases do the
     * opposite. A status with no case leaves every view as it was. The model and its status must
     * be non-null.
     */
    public void updateStatus(CreditStatusModel model) {
        switch (model.getStatus()) {
            case SERVICE_CHECK:
                // Reads "verification under review". All five in-progress stages share this text,
                // so only the percentage tells them apart.
                statusText.setText("认证审核中");
                progressBar.setProgress(20);
                progressText.setText(MoneyFormatUtil.formatProgress(this, 20));
                checkingLayout.setVisibility(View.VISIBLE);
                unverifiedLayout.setVisibility(View.GONE);
                break;
            case RISK_CHECK:
                statusText.setText("认证审核中");
                progressBar.setProgress(40);
                progressText.setText(MoneyFormatUtil.formatProgress(this, 40));
                checkingLayout.setVisibility(View.VISIBLE);
                unverifiedLayout.setVisibility(View.GONE);
                break;
            case RISK_CHECK_AGAIN:
                statusText.setText("认证审核中");
                progressBar.setProgress(60);
                progressText.setText(MoneyFormatUtil.formatProgress(this, 60));
                checkingLayout.setVisibility(View.VISIBLE);
                unverifiedLayout.setVisibility(View.GONE);
                break;
            case RATE_CHECK:
                statusText.setText("认证审核中");
                progressBar.setProgress(80);
                progressText.setText(MoneyFormatUtil.formatProgress(this, 80));
                checkingLayout.setVisibility(View.VISIBLE);
                unverifiedLayout.setVisibility(View.GONE);
                break;
            case SERVICE_CONFIRM:
                statusText.setText("认证审核中");
                // Stopping at 99 here means a full bar appears only for PASSED.
                progressBar.setProgress(99);
                progressText.setText(MoneyFormatUtil.formatProgress(this, 99));
                checkingLayout.setVisibility(View.VISIBLE);
                unverifiedLayout.setVisibility(View.GONE);
                break;
            case PASSED:
                statusText.setText("审核通过");
                progressBar.setProgress(100);
                progressText.setText(MoneyFormatUtil.formatProgress(this, 100));
                checkingLayout.setVisibility(View.VISIBLE);
                unverifiedLayout.setVisibility(View.GONE);
                break;
            case UNCREDIT:
                // The same action button is relabelled per case, "activate now" here and "modify
                // details" for REJECTED, so a single click listener serves both states.
                actionButton.setText("立即开通");
                checkingLayout.setVisibility(View.GONE);
                unverifiedLayout.setVisibility(View.VISIBLE);
                break;
            case REJECTED:
                // The reason from the model comes first. Fixed text follows, asking the user to
                // edit their profile and resubmit, or to call the service hotline with questions.
                rejectText.setText(model.getRejectReason() + "请修改个人资料后，重新提交，如有疑问可以拨打客服热线进行咨询");
                actionButton.setText("修改资料");
                checkingLayout.setVisibility(View.GONE);
                unverifiedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_credit_status);

        checkingLayout = (LinearLayout) findViewById(R.id.checking_layout);
        unverifiedLayout = (LinearLayout) findViewById(R.id.unverified_layout);
        statusText = (TextView) findViewById(R.id.status_text_view);
        progressText = (TextView) findViewById(R.id.progress_text_view);
        rejectText = (TextView) findViewById(R.id.refusal_text_view);
        progressBar = (CircularProgressBar) findViewById(R.id.progress_bar);
        actionButton = (Button) findViewById(R.id.action_button);
        modifyButton = (Button) findViewById(R.id.modify_button);
    }

    @Override
    protected void initListener() {
        actionButton.setOnClickListener(new CreditStatusActionClickListener(this));
        modifyButton.setOnClickListener(new CreditStatusModifyClickListener(this));
    }

    @Override
    protected void initData() {
        statusPresenter = new CreditStatusPresenter();
        statusPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Loading here rather than in initData reloads the status on every resume; it relies on
        // initData having already created the presenter.
        statusPresenter.loadStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
