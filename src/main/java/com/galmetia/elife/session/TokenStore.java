/*
 * Keeps the session token in a static field backed by preferences, and reads the stored copy while
 * the field is empty. clearToken empties both and calls HttpClient.INSTANCE.clear().
 */
package com.galmetia.elife.session;

import android.text.TextUtils;

import com.galmetia.elife.util.http.HttpClient;
import com.galmetia.elife.util.PreferenceStore;

public class TokenStore {
    private static String token = "";

    public static String getToken() {
        return TextUtils.isEmpty(token) ? PreferenceStore.getString("tokenCache", "") : token;
    }

    public static void setToken(String newToken) {
        token = newToken;
        PreferenceStore.putString("tokenCache", token);
    }

    public static void clearToken() {
        token = "";
        PreferenceStore.putString("tokenCache", "");
        HttpClient.INSTANCE.clear();
    }
}
