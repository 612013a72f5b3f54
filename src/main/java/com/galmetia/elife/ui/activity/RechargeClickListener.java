package com.galmetia.elife.ui.activity;

import android.view.View;

import com.galmetia.elife.util.NumberUtils;
import com.galmetia.elife.util.ToastUtil;

/**
 * The recharge button: a positive amount to a shown card is confirmed in the amount dialog.
 */
class RechargeClickListener implements View.OnClickListener {

    private final RechargeActivity activity;

    RechargeClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        double amount = NumberUtils.toDoubleOrDefault(activity.amountInput.getText().toString().trim(), 0D);
        if (activity.cardNo == null) {
            ToastUtil.showToast("请先绑定银行卡");
        } else if (amount <= 0) {
            ToastUtil.showToast("请输入充值金额");
        } else {
            activity.showAmountDialog(amount);
        }
    }
}
