/*
 * Tests a phone number string against the regular expression stored in the phone_number_regular
 * string resource.
 */
package com.galmetia.elife.util;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseApplication;

import java.util.regex.Pattern;

public class PhoneValidator {
    public static boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile(
                BaseApplication.getAppContext().getString(R.string.phone_number_regular)
        );
        // The pattern is compiled on every call, and matches requires the whole string to fit the
        // expression.
        return pattern.matcher(phone).matches();
    }
}
