package com.galmetia.elife.ui.activity;

import android.content.DialogInterface;

/**
 * The cancel button of the authorisation dialog: only closes it.
 */
class PayAuthCancelListener implements DialogInterface.OnClickListener {

    private final PayAuthActivity activity;

    PayAuthCancelListener(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
