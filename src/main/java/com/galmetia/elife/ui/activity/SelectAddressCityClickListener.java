package com.galmetia.elife.ui.activity;

import android.view.View;

import com.galmetia.elife.R;
import com.galmetia.elife.ui.fragment.SelectCityFragment;
import com.galmetia.elife.util.FragmentNavigator;

/**
 * Tap on the chosen city label: the picker goes back to the city list of the chosen province.
 */
class SelectAddressCityClickListener implements View.OnClickListener {
    private final ShippingAddressSelectActivity activity;

    SelectAddressCityClickListener(ShippingAddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.replaceFragment(activity.getSupportFragmentManager(), R.id.shippingAddressSelectFrameLayout,
                SelectCityFragment.newInstance(activity.provinceCode), false, "SelectCityFragment");
    }
}
