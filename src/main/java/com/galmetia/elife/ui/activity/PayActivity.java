/*
 * Runs one payment for a bill passed in through the start intent. initView copies the extras into
 * static fields, and initData then picks the payment path from the pay type. For "alipay" the
 * presenter requests payment with the bill detail. For the other accepted type the dialog
 * container is shown and the user's bank card is loaded, and showPayDetailDialog can place
 * PayDialogDetailFragment in that container. handlePayResult turns a result string into a toast
 * and closes the screen, reporting RESULT_OK only on success.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galmetia.elife.R;
import com.galmetia.elife.api.YoumiTrackApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.QJSBankCardItemModel;
import com.galmetia.elife.presenter.PayPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.fragment.PayDialogDetailFragment;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.ToastUtil;

public class PayActivity extends BaseActivity {
    private View payDialogContainer;

    /**
     * Public and static, so they can be read without an instance; each launch overwrites the four
     * string fields in initView.
     */
    public static String billTotalDescription;//订单支付说明
    public static String billTotalMoney;//订单支付金额
    public static String billDetail;//订单详情
    public static String billPayType;//支付类型
    public static QJSBankCardItemModel bankCard;//银行卡

    private PayPresenter payPresenter;

    //完成支付跳转
    public static void start(Activity activity, String description, String totalMoney, String detail, String payType
            , int requestCode) {
        // These extra keys must match the ones initView reads back; payType decides the branch
        // taken in initData.
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("billTotalDescription", description);
        intent.putExtra("billTotalMoney", totalMoney);
        intent.putExtra("billDetail", detail);
        intent.putExtra("billPayType", payType);
        activity.startActivityForResult(intent, requestCode);
    }

    //处理支付结果
    public void handlePayResult(String resultStr) {
        // resultStr must not be null. Only a 9000 status together with success="true" counts as
        // success; a 9000 status without that flag matches none of the later checks and ends in
        // the generic error toast. Every branch finishes the screen, and only the success branch
        // calls setResult, so otherwise the caller gets RESULT_CANCELED.
        if (resultStr.contains("resultStatus={9000}") && resultStr.contains("success=\"true\"")) {//支付成功
            YoumiTrackApi.trackYoumiForPay(AccountStore.getAccountPhone(), DeviceUtil.getDeviceId(BaseApplication.getAppContext()), "pay");
            ToastUtil.showToast(R.string.payment_success);
            PayActivity.this.setResult(Activity.RESULT_OK);//返回到父Activity结果
            finish();
        } else if (resultStr.contains("resultStatus={8000}")) {
            ToastUtil.showToast("正在处理中,请查询订单列表中订单的支付状态");
            finish();
        } else if (resultStr.contains("resultStatus={4000}")) {
            ToastUtil.showToast("订单支付失败");
            finish();
        } else if (resultStr.contains("resultStatus={6001}")) {
            ToastUtil.showToast("取消支付");
            finish();
        } else if (resultStr.contains("resultStatus={6002}")) {
            ToastUtil.showToast("网络错误,请重试");
            finish();
        } else if (resultStr.contains("resultStatus={6004}")) {
            ToastUtil.showToast("正在处理中,请查询订单列表中订单的支付状态");
            finish();
        } else {
            ToastUtil.showToast("支付出错,请联系客服");
            finish();
        }
    }

    @Override
    public void finish() {
        // Hides the dialog container on every exit through finish, including each branch of
        // handlePayResult and initData.
        payDialogContainer.setVisibility(View.INVISIBLE);
        super.finish();
    }


    //完成基本的视图设置与数据设定
    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_pay);
        payDialogContainer = findViewById(R.id.payDialogContainer);
        billTotalDescription = getIntent().getStringExtra("billTotalDescription");
        billTotalMoney = getIntent().getStringExtra("billTotalMoney");
        billDetail = getIntent().getStringExtra("billDetail");
        billPayType = getIntent().getStringExtra("billPayType");
    }

    @Override
    protected void initListener() {

    }

    //支付的数据逻辑
    @Override
    protected void initData() {
        payPresenter = new PayPresenter();
        payPresenter.setView(this);
        // An empty or missing pay type closes the screen at once without a toast.
        if (TextUtils.isEmpty(billPayType)) {
            finish();
        } else if (billPayType.equals("alipay")) {
            payPresenter.requestAlipayPayment(billDetail);
        } else if (billPayType.equals("lianlianpay")) {
            payDialogContainer.setVisibility(View.VISIBLE);
            payPresenter.loadBankCard(AccountStore.getUserId());
        } else {
            ToastUtil.showToast("请选择支付方式");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        payDialogContainer.setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }

    // 显示支付详情对话框
    public void showPayDetailDialog() {
        // The fragment goes into payDialogContainer, the same view initData makes visible on the
        // bank-card path.
        FragmentNavigator.replaceFragment(getSupportFragmentManager(),R.id.payDialogContainer, new PayDialogDetailFragment(),false,"PayDialogDetailFragment");
    }
}
