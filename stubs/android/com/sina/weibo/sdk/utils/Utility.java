/*
 * Stand-in for the Weibo share SDK's Utility,
 * which no package registry serves under this name: only the members the app calls.
 * It reports the app as not installed, so nothing is ever sent.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
