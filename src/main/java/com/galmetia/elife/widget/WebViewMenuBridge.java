/*
 * Receives a JSON menu list from page JavaScript, parses it with Gson into WebMenuModel items and
 * passes them to setMenus on the WebViewActivity given at construction.
 */
package com.galmetia.elife.widget;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetia.elife.model.WebMenuModel;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.Logger;

import java.util.List;

public class WebViewMenuBridge {
    private WebViewActivity activity;

    public WebViewMenuBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * WebView calls this on its own background thread, not the main thread.
     */
    @JavascriptInterface
    public void updateMenu(String menuItemsJson) {
        Logger.error("JavascriptInterface", menuItemsJson);
        // Json => menuItems
        List<WebMenuModel> menuItems = new Gson().fromJson(menuItemsJson, new TypeToken<List<WebMenuModel>>() {
        }.getType());

        this.activity.setMenus(menuItems);
    }
}
