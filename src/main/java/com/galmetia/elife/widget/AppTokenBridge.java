package com.galmetia.elife.widget;

import android.webkit.JavascriptInterface;

import com.galmetia.elife.session.TokenStore;

/**
 * JS bridge "AppToken": lets a web page read the logged-in user's token.
 */
public class AppTokenBridge {

    @JavascriptInterface
    public String getToken() {
        return TokenStore.getToken();
    }
}
