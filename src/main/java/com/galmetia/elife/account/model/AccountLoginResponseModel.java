/*
 * Gson model of a login reply holding keepOnline, phone and userId, each mapped to the JSON key of
 * the same name. All fields are object types, so a key missing from the reply leaves that field
 * null.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountLoginResponseModel {
    @SerializedName("keepOnline")
    @Expose
    private Boolean keepOnline;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("userId")
    @Expose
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
