/*
 * Wraps the array under the JSON key "list" as MarketingIconsItemModel objects.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MarketingIconsListModel {

    /**
     * Starts as an empty ArrayList, so a response with no "list" key still gives an empty list to
     * iterate; setList replaces the reference as given.
     */
    @Expose
    @SerializedName("list")
    private List<MarketingIconsItemModel> list = new ArrayList<>();

    public List<MarketingIconsItemModel> getList() {
        return list;
    }

    public void setList(List<MarketingIconsItemModel> list) {
        this.list = list;
    }
}
