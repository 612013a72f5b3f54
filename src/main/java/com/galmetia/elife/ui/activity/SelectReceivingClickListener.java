package com.galmetia.elife.ui.activity;

import android.view.View;

/**
 * The address list's add button: opens the add form; the list reloads when it comes back.
 */
class SelectReceivingClickListener implements View.OnClickListener {
    private final ShippingAddressListActivity activity;

    SelectReceivingClickListener(ShippingAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShippingAddressAddActivity.launch(activity, 6);
    }
}
