package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A bound card is unbound after confirming; an unbound one is bound through the payment
 * authorisation.
 */
class BankCardBindClickListener implements View.OnClickListener {

    private final BankCardActivity activity;

    BankCardBindClickListener(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bankCardPresenter.isBound()) {
            activity.showUnbindDialog();
        } else {
            activity.startActivity(new Intent(activity, PayAuthActivity.class));
        }
    }
}
