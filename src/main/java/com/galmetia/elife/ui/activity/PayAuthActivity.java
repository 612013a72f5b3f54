/*
 * Collects an amount, a phone number and a code for payment authorisation, and can show whether
 * the bank is supported together with a bound amount. Views are found in initView. initListener
 * then routes clicks on the pay button and the agreement text to one shared listener and watches
 * the amount field. initData attaches a PayAuthPresenter, and showSupport updates the amount view
 * from a support result.
 */
package com.galmetia.elife.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.BankCardSupportModel;
import com.galmetia.elife.presenter.activity.PayAuthPresenter;
import com.galmetia.elife.util.MoneyFormatUtil;
import com.galmetia.elife.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class PayAuthActivity extends BaseActivity {

    PayAuthPresenter payPresenter;

    TextView amountText;
    TextView agreementText;
    EditText amountInput;
    EditText phoneInput;
    EditText codeInput;
    Button payButton;

    /**
     * The handler is created along with the activity, so it is bound to the looper of the thread
     * that constructs it. The runnable and the click listener are likewise built once per
     * instance, and each receives this activity.
     */
    Handler handler = new Handler();
    Runnable clearAgreementErrorTask = new PayAuthRunnable(this);

    /**
     * A single instance serves both the pay button and the agreement text.
     */
    View.OnClickListener clickListener = new PayAuthClickListener(this);

    /**
     * Uses the same confirm/cancel pattern as BankCardActivity, wired to PayAuth listeners that
     * are given this activity.
     */
    final void showAuthDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(getString(R.string.dialog_notice));
        builder.setPositiveButton(getString(R.string.OK), new PayAuthConfirmListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new PayAuthCancelListener(this));
        builder.create().show();
    }

    public void showSupport(BankCardSupportModel bankCardSupport) {
        // An unsupported bank only raises a toast; the amount text is still updated below.
        if (!bankCardSupport.getSupport()) {
            ToastUtil.showToast(getString(R.string.unsupport_bank));
        }
        // The colour is reset on every call. getBindMoney must be non-null, because its
        // doubleValue is what gets formatted as money.
        amountText.setTextColor(Color.parseColor("#3C3F41"));
        amountText.setText(MoneyFormatUtil.formatMoney(this, bankCardSupport.getBindMoney().doubleValue()));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_auth);
        amountText = (TextView) findViewById(R.id.amount_text_view);
        agreementText = (TextView) findViewById(R.id.agreement_text_view);
        amountInput = (EditText) findViewById(R.id.amount_input);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        codeInput = (EditText) findViewById(R.id.code_input);
        payButton = (Button) findViewById(R.id.pay_button);
    }

    @Override
    protected void initListener() {
        payButton.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);

        amountInput.addTextChangedListener(new PayAuthAmountWatcher(this));
    }

    @Override
    protected void initData() {
        payPresenter = new PayAuthPresenter();
        payPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
