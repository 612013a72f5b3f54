/*
 * Keeps the pay button's enabled state in step with the amount field after each edit, parsing the
 * text through NumberUtils with 0 passed as the fallback.
 */
package com.galmetia.elife.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galmetia.elife.util.NumberUtils;

/**
 * The pay button is enabled only for an amount above zero.
 */
class PayAuthAmountWatcher implements TextWatcher {

    private final PayAuthActivity activity;

    PayAuthAmountWatcher(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a value above zero enables it: "12.5" enables, while "0" or "-3" disables.
        activity.payButton.setEnabled(NumberUtils.toDoubleOrDefault(s.toString(), 0D) > 0);
    }
}
