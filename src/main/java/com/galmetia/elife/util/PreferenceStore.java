package com.galmetia.elife.util;

import android.content.Context;

import net.grandcentrix.tray.a;

public class PreferenceStore {
    private static a store = null;

    /**
     * Only the first call with a non-null context takes effect; later calls are ignored. store
     * stays null until then, so every put and get depends on init having run.
     */
    public static void init(Context context) {
        if (store == null && context != null)
            store = new a(context);
    }

    public static void putString(String key, String val) {
        store.b(key, val);
    }

    public static void putBoolean(String key, boolean val) {
        store.b(key, val);
    }

    public static String getString(String key, String defaultVal) {
        return store.a(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return store.a(key, defaultVal);
    }
}
