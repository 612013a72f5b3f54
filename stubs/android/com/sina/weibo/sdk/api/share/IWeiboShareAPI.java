/*
 * Stand-in for the Weibo share SDK's IWeiboShareAPI,
 * which no package registry serves under this name: only the members the app calls.
 * It reports the app as not installed, so nothing is ever sent.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
