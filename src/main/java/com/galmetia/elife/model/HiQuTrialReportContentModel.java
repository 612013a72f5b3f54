/*
 * Holds one piece of trial report content as three strings, data, hint and type, each mapped to
 * the JSON key of the same name.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣试用报告内容model
 */
public class HiQuTrialReportContentModel {

    /**
     * Payload kept as a String whatever the type value is; any parsing by type happens outside
     * this class.
     */
    @Expose
    @SerializedName("data")
    private String data;

    //提示
    @Expose
    @SerializedName("hint")
    private String hint;

    /**
     * Type is a free String rather than an enum, so unknown values pass through unchecked.
     */
    @Expose
    @SerializedName("type")
    private String type;

    public String getData() {
        return data;
    }

    public String getHint() {
        return hint;
    }

    public String getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setType(String type) {
        this.type = type;
    }
}
