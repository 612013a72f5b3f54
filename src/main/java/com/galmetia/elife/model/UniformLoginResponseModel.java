/*
 * Holds the JSON result of a login as three Gson-mapped fields (keepOnline, phone and userId),
 * each null when its key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniformLoginResponseModel {
    /**
     * This is a Boolean wrapper, so a missing key gives null, which is neither true nor false and
     * throws if unboxed.
     */
    @Expose
    @SerializedName("keepOnline")
    private Boolean keepOnline;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("userId")
    private String userId;

    public Boolean getKeepOnline() {
        return keepOnline;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setKeepOnline(Boolean keepOnline) {
        this.keepOnline = keepOnline;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
