package com.galmetia.elife.ui.activity;

import android.content.DialogInterface;

/**
 * The cancel button of the unbind dialog: only closes it.
 */
class BankCardCancelListener implements DialogInterface.OnClickListener {

    private final BankCardActivity activity;

    BankCardCancelListener(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
