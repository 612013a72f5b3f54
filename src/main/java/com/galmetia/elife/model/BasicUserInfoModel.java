/*
 * Holds the basic user data the server returns, filled by Gson from the key named on each field. A
 * key missing from the JSON leaves its field null, and each getter returns the field as stored.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's basic data (GET user/basic).
 */
public class BasicUserInfoModel {
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("realName")
    private String realName;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("referralCode")
    private String referralCode;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
