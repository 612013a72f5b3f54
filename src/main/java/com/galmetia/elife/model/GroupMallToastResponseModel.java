/*
 * Wraps a JSON "list" of GroupMallToastModel entries; the list starts as an empty ArrayList, so it
 * is empty rather than null when the key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupMallToastResponseModel {
    @SerializedName("list")
    @Expose
    private List<GroupMallToastModel> list = new ArrayList<GroupMallToastModel>();

    /**
     *
     * @return
     * The list
     */
    public List<GroupMallToastModel> getList() {
        return list;
    }

    /**
     *
     * @param list
     * The list
     */
    public void setList(List<GroupMallToastModel> list) {
        this.list = list;
    }

}
