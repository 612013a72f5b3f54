/*
 * Closes the address modify screen's delete-confirmation dialog when its cancel button is pressed,
 * and does nothing else.
 */
package com.galmetia.elife.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel of the modify screen's delete dialog.
 */
class ShippingCancelListener implements DialogInterface.OnClickListener {

    ShippingCancelListener(ShippingAddressModifyActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
