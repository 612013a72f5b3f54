/*
 * Receives a JSON menu list from page JavaScript, parses it with Gson into WebMenuModel items and
 * hands them to the MallFragment given at construction.
 */
package com.galmetia.elife.widget;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetia.elife.model.WebMenuModel;
import com.galmetia.elife.ui.fragment.MallFragment;
import com.galmetia.elife.util.Logger;

import java.util.List;

public class MenuBridge {
    private MallFragment menuHost;

    public MenuBridge(MallFragment menuHost) {
        this.menuHost = menuHost;
    }

    /**
     * WebView calls this on its own background thread, not the main thread, so the fragment's
     * setMenuItems is entered off the UI thread.
     */
    @JavascriptInterface
    public void updateMenu(String menuItemsJson) {
        Logger.error("JavascriptInterface", menuItemsJson);
        // Json => menuItems
        List<WebMenuModel> menuItems = new Gson().fromJson(menuItemsJson, new TypeToken<List<WebMenuModel>>() {
        }.getType());

        this.menuHost.setMenuItems(menuItems);
    }
}
