/*
 * Returns the address picker to the province step when the chosen province label is tapped.
 */
package com.galmetia.elife.ui.activity;

import android.view.View;

import com.galmetia.elife.R;
import com.galmetia.elife.ui.fragment.SelectProvinceFragment;
import com.galmetia.elife.util.FragmentNavigator;

/**
 * Tap on the chosen province label: the picker goes back to the province list.
 */
class SelectAddressProvinceClickListener implements View.OnClickListener {
    private final ShippingAddressSelectActivity activity;

    SelectAddressProvinceClickListener(ShippingAddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new SelectProvinceFragment replaces whatever fills shippingAddressSelectFrameLayout,
        // tagged "SelectProvinceFragment"; the earlier province choice is not passed to it.
        FragmentNavigator.replaceFragment(activity.getSupportFragmentManager(), R.id.shippingAddressSelectFrameLayout,
                new SelectProvinceFragment(), false, "SelectProvinceFragment");
    }
}
