/*
 * Keeps one private SharedPreferences file, named elife, in a static field and reads and writes
 * string and boolean values in it. init must run with a non-null context before any other method,
 * since the others use the field directly.
 */
package com.galmetia.elife.util;

import android.content.Context;

import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences store = null;

    public static void init(Context context) {
        // Once the store exists, later calls change nothing.
        if (store == null && context != null)
            store = context.getSharedPreferences("elife", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String val) {
        // apply updates memory at once and writes to disk in the background.
        store.edit().putString(key, val).apply();
    }

    public static void putBoolean(String key, boolean val) {
        store.edit().putBoolean(key, val).apply();
    }

    public static String getString(String key, String defaultVal) {
        return store.getString(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return store.getBoolean(key, defaultVal);
    }
}
