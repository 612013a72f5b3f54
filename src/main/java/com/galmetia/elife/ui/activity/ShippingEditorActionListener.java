package com.galmetia.elife.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key on the modify screen submits the form.
 */
class ShippingEditorActionListener implements TextView.OnEditorActionListener {
    private final ShippingAddressModifyActivity activity;

    ShippingEditorActionListener(ShippingAddressModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.validateAndSubmit();
        return false;
    }
}
