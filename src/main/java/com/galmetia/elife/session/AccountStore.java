/*
 * Holds the current account's user id in memory only and its user agent in preferences only. The
 * phone number is kept in a static field and also written to preferences.
 */
package com.galmetia.elife.session;

import android.text.TextUtils;

import com.galmetia.elife.util.PreferenceStore;

public class AccountStore {
    private static String userId = "";
    private static String accountPhone = "";

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String uid) {
        userId = uid;
    }

    public static String getAccountPhone() {
        // Falls back to the stored value while the static field is empty, for example after a
        // process restart. userId has no such fallback.
        return TextUtils.isEmpty(accountPhone) ? PreferenceStore.getString("accountPhone", "") : accountPhone;
    }

    public static void setAccountPhone(String phone) {
        accountPhone = phone;
        PreferenceStore.putString("accountPhone", phone);
    }

    public static String getUserAgent() {
        return PreferenceStore.getString("UserAgent", "");
    }

    public static void setUserAgent(String userAgent) {
        PreferenceStore.putString("UserAgent", userAgent);
    }
}
