/*
 * Holds a login-status reply mapped by Gson. The logged-in flag is kept as text, not as a boolean.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniformLoginStatusModel {
    /**
     * This is a String, so callers must compare its text; it is null when the key is absent.
     */
    @Expose
    @SerializedName("isLogined")
    private String isLogined;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("userId")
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
