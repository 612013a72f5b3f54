/*
 * Describes one item inside a UIOnePlusNModel: title, subtitle, image URL and link URL, each a
 * string read by Gson from the same-named JSON key and reached through getters and setters.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UIOnePlusNItemModel {

    @Expose
    @SerializedName("itemImageUrl")
    private String itemImageUrl;

    /**
     * Stored as the raw JSON string; nothing here checks that it is a well-formed URL or that it
     * is non-null before use.
     */
    @Expose
    @SerializedName("itemLinkUrl")
    private String itemLinkUrl;

    @Expose
    @SerializedName("itemSubTitle")
    private String itemSubTitle;

    @Expose
    @SerializedName("itemTitle")
    private String itemTitle;

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public String getItemLinkUrl() {
        return itemLinkUrl;
    }

    public String getItemSubTitle() {
        return itemSubTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public void setItemLinkUrl(String itemLinkUrl) {
        this.itemLinkUrl = itemLinkUrl;
    }

    public void setItemSubTitle(String itemSubTitle) {
        this.itemSubTitle = itemSubTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }
}
