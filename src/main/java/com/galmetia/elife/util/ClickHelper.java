/*
 * Tells single clicks from double clicks, using static state shared by every caller.
 */
package com.galmetia.elife.util;

/**
 * 单双击事件管理类
 */

public class ClickHelper {
    private static long lastClickTime = 0;
    private static long clickStamp = 0;
    private static int clickCount = 0;
    
    public interface ClickCallback {
        void onSingleClick();
        void onDoubleClick();
    }

    public static void handleClick(ClickCallback callback) {
        // A click more than 2000 ms after the last single click is single. A click sooner is
        // double and resets lastClickTime, so the next click counts as single again: clicks at 0,
        // 1.5 and 2 seconds give single, double, single.
        if (System.currentTimeMillis() - lastClickTime > 2000) {
            lastClickTime = System.currentTimeMillis();
            callback.onSingleClick();
        } else {
            lastClickTime = 0;
            callback.onDoubleClick();
        }
    }
}
