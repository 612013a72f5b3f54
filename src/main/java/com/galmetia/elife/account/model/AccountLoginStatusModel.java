/*
 * Gson model of a login status reply; isLogined is held as a String rather than a Boolean, so
 * callers compare text. Missing keys leave fields null.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountLoginStatusModel {
    @SerializedName("isLogined")
    @Expose
    private String isLogined;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("userId")
    @Expose
    private String userId;

    public String getIsLogined() {
        return isLogined;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setIsLogined(String isLogined) {
        this.isLogined = isLogined;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
