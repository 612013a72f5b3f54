/*
 * Holds one report block as data, hint and viewType strings, mapped by Gson to keys of the same
 * names; it matches HiQuTrialReportContentModel except that the type key is viewType instead of
 * type.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣试用商品报告图文 model
 */
public class HiQuTrialReportImageTextModel {
    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("hint")
    private String hint;

    /**
     * Serialized under viewType, so JSON that uses a type key leaves this field null.
     */
    @Expose
    @SerializedName("viewType")
    private String viewType;

    public String getData() {
        return data;
    }

    public String getHint() {
        return hint;
    }

    public String getViewType() {
        return viewType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
