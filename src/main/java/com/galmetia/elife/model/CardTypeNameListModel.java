/*
 * Holds a counted list of card type names read by Gson.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardTypeNameListModel {

    @Expose
    @SerializedName("count")
    private Integer count;

    /**
     * The JSON key infos maps to a field named info. count is read separately rather than taken
     * from the list size.
     */
    @Expose
    @SerializedName("infos")
    private List<CardTypeNameItemModel> info = new ArrayList<CardTypeNameItemModel>();


    public Integer getCount() {
        return count;
    }

    public List<CardTypeNameItemModel> getInfo() {
        return info;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setInfo(List<CardTypeNameItemModel> info) {
        this.info = info;
    }

}
