package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A toolbar menu item that a web page asks for.
 */
public class WebMenuModel {
    @Expose
    @SerializedName("menuName")
    private String menuName;
    @Expose
    @SerializedName("menuUrl")
    private String menuUrl;

    public String getMenuName() {
        return menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }
}
