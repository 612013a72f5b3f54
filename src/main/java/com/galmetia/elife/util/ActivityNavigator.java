package com.galmetia.elife.util;

import android.content.Context;
import android.text.TextUtils;

import com.galmetia.elife.ui.activity.WebViewActivity;

/**
 * Opens a link of a message, banner, task or rule in the in-app browser; an empty link opens
 * nothing.
 */
public class ActivityNavigator {

    public static void openLink(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(url, context);
        }
    }

    public static void openUrl(Context context, String url) {
        openLink(context, url);
    }

    public static void openWebPage(Context context, String url) {
        openLink(context, url);
    }
}
