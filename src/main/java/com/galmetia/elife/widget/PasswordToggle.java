/*
 * Builds a checked-change listener that switches an EditText between visible and masked password
 * input, keeping the text class in both cases.
 */
package com.galmetia.elife.widget;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

public class PasswordToggle {

    public static CompoundButton.OnCheckedChangeListener newToggleListener(final EditText editText) {
        return new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Places the cursor after the last character once the input type has changed.
                editText.setSelection(editText.length());
            }
        };
    }
}
