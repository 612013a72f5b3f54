package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmetia.elife.api.CommonUserApi;

public class UserIdentityModel {
    @Expose
    @SerializedName("userType")
    private Integer userType;

    /**
     * userType must be set first, because intValue() on a null Integer throws NullPointerException
     * before fromCode runs.
     */
    public CommonUserApi.UserIdentity getUserType() {
        return CommonUserApi.UserIdentity.fromCode(userType.intValue());
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
