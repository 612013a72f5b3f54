/*
 * Stand-in for the QQ share SDK's Util,
 * which no package registry serves under this name: only the members the app calls.
 * It reports the app as not installed, so nothing is ever sent.
 */
package com.tencent.open.utils;

import android.content.Context;

public class Util {

    public static boolean isMobileQQSupportShare(Context context) {
        return false;
    }
}
