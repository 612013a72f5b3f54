/*
 * Sends the authorisation when the dialog is confirmed, passing the trimmed amount, phone and SMS
 * code, in that order, from the activity's fields to payPresenter.authorize.
 */
package com.galmetia.elife.ui.activity;

import android.content.DialogInterface;

/**
 * The confirm button of the authorisation dialog.
 */
class PayAuthConfirmListener implements DialogInterface.OnClickListener {

    private final PayAuthActivity activity;

    PayAuthConfirmListener(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.payPresenter.authorize(activity.amountInput.getText().toString().trim(),
                activity.phoneInput.getText().toString().trim(), activity.codeInput.getText().toString().trim());
    }
}
