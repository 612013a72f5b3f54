/*
 * Wraps the list of view entries that Gson reads from the viewDtoList key; the getter hands back
 * the live list and the setter replaces it.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HiQuUIListModel {

    /**
     * Starts empty, so a response without this key yields an empty list rather than null.
     */
    @SerializedName("viewDtoList")
    @Expose
    private List<HiQuUIItemModel> viewDtoList = new ArrayList<HiQuUIItemModel>();

    /**
     * 
     * @return
     *     The viewDtoList
     */
    public List<HiQuUIItemModel> getViewDtoList() {
        return viewDtoList;
    }

    /**
     * 
     * @param viewDtoList
     *     The viewDtoList
     */
    public void setViewDtoList(List<HiQuUIItemModel> viewDtoList) {
        this.viewDtoList = viewDtoList;
    }

}
