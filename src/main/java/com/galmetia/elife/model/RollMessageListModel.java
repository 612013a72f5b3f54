/*
 * Wraps a list of RollMessageModel entries read by Gson from the JSON key list.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RollMessageListModel {

    @Expose
    @SerializedName("list")
    private List<RollMessageModel> list;

    /**
     * A missing list key leaves this empty list in place, so getList is non-null unless setList
     * replaces it.
     */
    public RollMessageListModel(){
        list = new ArrayList<>();
    }

    public List<RollMessageModel> getList() {
        return list;
    }

    public void setList(List<RollMessageModel> list) {
        this.list = list;
    }
}
