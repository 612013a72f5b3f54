/*
 * Runs one payment for a bill whose description, amount, detail string and pay type come from the
 * launching Intent. initViews stores these in static fields that the pay dialog fragments also
 * read, and those fragments write the chosen card into selectedBankCard. initPresenter then picks
 * the presenter's Alipay, WeChat or LianLian path from payType, so it relies on initViews having
 * run first. WeChat outcomes arrive as local broadcasts. A result string reaches handlePayResult.
 * The LianLian path shows the dialog container, which showPayDialog fills with the detail
 * fragment.
 */
package com.galmetia.elife.pay.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.dialog.LoadingDialog;
import com.galmetia.elife.common.user.UserManager;
import com.galmetia.elife.common.util.FragmentUtils;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.pay.R;
import com.galmetia.elife.pay.model.QJSBankCardItemModel;
import com.galmetia.elife.pay.presenter.activity.PayPresenter;
import com.galmetia.elife.pay.ui.fragment.PayDialogDetailFragment;

/**
 * 支付宝、微信和连连支付都走此Activity
 */
public class PayActivity extends BaseActivity {
    /**
     * Static, so these values outlive the activity and are shared with the fragments. initViews
     * overwrites the first four on every launch, but selectedBankCard is never cleared here, so a
     * card chosen earlier stays selected.
     */
    public static String totalDescription;
    public static String totalMoney;
    public static String billDetail;
    public static String payType;
    public static QJSBankCardItemModel selectedBankCard;

    private View dialogContainer;
    private PayPresenter payPresenter;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver wxPayReceiver;

    /**
     * Success needs both markers. For example, "resultStatus={9000}" together with success="false"
     * falls through to the last branch. Only the success branch sets RESULT_OK; every other branch
     * finishes with no result. A null result throws.
     */
    public void handlePayResult(String result) {
        if (result.contains("resultStatus={9000}") && result.contains("success=\"true\"")) {
            ToastUtil.showToast(R.string.pay_payment_success);
            setResult(Activity.RESULT_OK);
            finish();
        } else if (result.contains("resultStatus={8000}")) {
            ToastUtil.showToast("正在处理中,请查询订单列表中订单的支付状态");
            finish();
        } else if (result.contains("resultStatus={4000}")) {
            ToastUtil.showToast("订单支付失败");
            finish();
        } else if (result.contains("resultStatus={6001}")) {
            ToastUtil.showToast("取消支付");
            finish();
        } else if (result.contains("resultStatus={6002}")) {
            ToastUtil.showToast("网络错误,请重试");
            finish();
        } else if (result.contains("resultStatus={6004}")) {
            ToastUtil.showToast("正在处理中,请查询订单列表中订单的支付状态");
            finish();
        } else {
            ToastUtil.showToast("支付出错,请联系客服");
            finish();
        }
    }

    @Override
    public void finish() {
        // dialogContainer is assigned in initViews, so finish must not run before it.
        dialogContainer.setVisibility(View.INVISIBLE);
        super.finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pay_activity_pay);
        broadcastManager = LocalBroadcastManager.getInstance(this);


        dialogContainer = findViewById(R.id.payDialogContainer);

        totalDescription = getIntent().getStringExtra("billTotalDescription");
        totalMoney = getIntent().getStringExtra("billTotalMoney");
        billDetail = getIntent().getStringExtra("billDetail");
        payType = getIntent().getStringExtra("billPayType");


        // Each handled action dismisses the loading dialog, shows a toast and finishes. Only
        // "WXPaySuccess" sets RESULT_OK. Any other action is ignored, and an Intent with a null
        // action would throw on equals.
        wxPayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("WXPaySuccess")) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(R.string.pay_payment_success);
                    PayActivity.this.setResult(Activity.RESULT_OK);
                    finish();
                } else if (intent.getAction().equals("WXPayFail")) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(R.string.pay_payment_fail);
                    finish();
                } else if (intent.getAction().equals("WXPayCancel")) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(R.string.pay_cancel_payment);
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPaySuccess");
        filter.addAction("WXPayFail");
        filter.addAction("WXPayCancel");
        // Stays registered for the activity's lifetime and is removed in onDestroy.
        broadcastManager.registerReceiver(wxPayReceiver, filter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initPresenter() {
        payPresenter = new PayPresenter(this);
        // A missing or empty billPayType ends the activity before any payment starts.
        if (TextUtils.isEmpty(payType)) {
            finish();
        } else {
            if (payType.equals("alipay")) {
                payPresenter.payByAlipay(billDetail);

            } else if (payType.equals("wxpay")) {
                payPresenter.payByWxPay(billDetail);

            } else if (payType.equals("lianlianpay")) {
                // Only this path shows the container. It passes the user id rather than
                // billDetail, so the bill is read later from the static field by the dialog
                // fragments.
                dialogContainer.setVisibility(View.VISIBLE);
                payPresenter.payByLianLianPay(UserManager.getUserId());
            } else {
                ToastUtil.showToast("请选择支付方式");
                finish();
            }
        }

    }

    @Override
    protected void onPageStart() {

    }

    @Override
    public void onBackPressed() {
        dialogContainer.setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(wxPayReceiver);
    }

    @Override
    protected void onPageEnd() {

    }

    /**
     * Adds the detail fragment into the container under its class-name tag.
     */
    public void showPayDialog() {
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.payDialogContainer,
            new PayDialogDetailFragment(), false, "PayDialogDetailFragment");
    }
}
