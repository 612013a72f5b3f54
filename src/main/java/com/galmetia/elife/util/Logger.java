/*
 * Wraps android.util.Log at five levels. A message is written only when debugEnabled is true and
 * both tag and message are non-empty. debugEnabled starts false, and nothing in this class changes
 * it.
 */
package com.galmetia.elife.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private static boolean debugEnabled = false;

    public static void warn(String TAG, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            Log.w(TAG, msg);
        }
    }

    public static void info(String TAG, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg);
        }
    }

    public static  void debug(String TAG, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }

    public static  void verbose(String TAG, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            Log.v(TAG, msg);
        }
    }

    public static void error(String TAG, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(TAG) && !TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Short alias that forwards to error, with the same checks.
     */
    public static void e(String TAG, String msg) {
        error(TAG, msg);
    }
}
