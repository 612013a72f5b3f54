/*
 * Holds a description string and a Boolean flag as Gson maps them. @SerializedName fixes each JSON
 * key, so renaming a field keeps the key.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderPreferentialInfoModel {
    /* 优惠 */
    @Expose
    @SerializedName("freeInterestDesc")
    private String freeInterestDesc;

    /* 是否还有免息券 */
    @Expose
    @SerializedName("isfree")
    private Boolean isfree;

    public String getFreeInterestDesc() {
        return freeInterestDesc;
    }

    /**
     * Returns a Boolean, not a boolean, so it gives null when the key is absent; using it directly
     * in an if statement would unbox it and throw NullPointerException.
     */
    public Boolean getIsfree() {
        return isfree;
    }

    public void setFreeInterestDesc(String freeInterestDesc) {
        this.freeInterestDesc = freeInterestDesc;
    }

    public void setIsfree(Boolean isfree) {
        this.isfree = isfree;
    }
}
