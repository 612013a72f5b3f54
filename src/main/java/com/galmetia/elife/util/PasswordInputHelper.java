/*
 * Switches an EditText to masked password entry by combining the text class with the password
 * variation.
 */
package com.galmetia.elife.util;

import android.text.InputType;
import android.widget.EditText;

public class PasswordInputHelper {
    public static void setPasswordInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
