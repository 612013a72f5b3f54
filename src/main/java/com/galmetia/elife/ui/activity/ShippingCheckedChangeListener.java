package com.galmetia.elife.ui.activity;

import android.widget.CompoundButton;

/**
 * The "set as default" box of the modify screen: records that the user changed it.
 */
class ShippingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ShippingAddressModifyActivity activity;

    ShippingCheckedChangeListener(ShippingAddressModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.modifyFlag = true;
    }
}
