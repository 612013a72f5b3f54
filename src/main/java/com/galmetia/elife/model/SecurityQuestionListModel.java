/*
 * Wraps a security question list response: count is a boxed Integer, and infos holds
 * SecurityQuestionItemModel entries.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionListModel {

    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("infos")
    @Expose
    private List<SecurityQuestionItemModel> infos = new ArrayList<>();

    /**
     * @return The count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @param count The count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * @return The infos
     */
    public List<SecurityQuestionItemModel> getInfos() {
        return infos;
    }

    /**
     * @param infos The infos
     */
    public void setInfos(List<SecurityQuestionItemModel> infos) {
        this.infos = infos;
    }
}
