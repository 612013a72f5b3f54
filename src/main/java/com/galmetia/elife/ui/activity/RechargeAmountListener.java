/*
 * Carries the amount fixed at construction to the amount dialog through getAmount, and on confirm
 * passes that same amount to the activity's rechargePresenter.recharge.
 */
package com.galmetia.elife.ui.activity;

import com.galmetia.elife.widget.dialog.AmountDialog;

/**
 * Recharges the amount once the amount dialog is confirmed.
 */
class RechargeAmountListener implements AmountDialog.AmountListener {

    private final RechargeActivity activity;
    /**
     * Set once in the constructor, so the dialog shows and recharges the same value.
     */
    private final double amount;

    RechargeAmountListener(RechargeActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public void onConfirm() {
        activity.rechargePresenter.recharge(amount);
    }
}
