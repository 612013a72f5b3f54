/*
 * Starts the unbind when the dialog's confirm button is pressed, by calling unbind on the
 * activity's bankCardPresenter; the dialog and the button index are not used.
 */
package com.galmetia.elife.ui.activity;

import android.content.DialogInterface;

/**
 * The confirm button of the unbind dialog.
 */
class BankCardConfirmListener implements DialogInterface.OnClickListener {

    private final BankCardActivity activity;

    BankCardConfirmListener(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bankCardPresenter.unbind();
    }
}
