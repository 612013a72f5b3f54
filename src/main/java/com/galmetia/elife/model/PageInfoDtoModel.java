package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging data of a list response.
 */
public class PageInfoDtoModel {
    @Expose
    @SerializedName("total")
    private int total;

    public int getTotal() {
        return total;
    }
}
