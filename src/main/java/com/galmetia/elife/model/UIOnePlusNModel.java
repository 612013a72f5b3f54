/*
 * Holds a header block with title, image URL and link URL, plus a list of UIOnePlusNItemModel
 * entries read from the JSON key item.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UIOnePlusNModel {

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("item")
    private List<UIOnePlusNItemModel> item;

    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Starts item as an empty ArrayList so a missing item key yields an empty list; getItem
     * returns that same list, so edits made through it change this model.
     */
    public UIOnePlusNModel(){
        item = new ArrayList<>();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<UIOnePlusNItemModel> getItem() {
        return item;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItem(List<UIOnePlusNItemModel> item) {
        this.item = item;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
