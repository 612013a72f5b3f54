/*
 * Holds a label's id and name as read by Gson. The id is a boxed Long, so a label sent without
 * labelId gives null rather than zero.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A label that groups Hi趣 goods.
 */
public class HiQuGoodsLabelModel {
    @Expose
    @SerializedName("labelId")
    private Long labelId;
    @Expose
    @SerializedName("labelName")
    private String labelName;

    public Long getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }
}
