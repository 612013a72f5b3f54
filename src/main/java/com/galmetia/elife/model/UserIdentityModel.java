package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmetia.elife.api.CommonUserApi;

public class UserIdentityModel {
    @Expose
    @SerializedName("userType")
    private Integer userType;

    /**
     * A null userType, as when the key is missing, reads as UNDEFINE, like an unknown code.
     */
    public CommonUserApi.UserIdentity getUserType() {
        return userType == null ? CommonUserApi.UserIdentity.UNDEFINE : CommonUserApi.UserIdentity.fromCode(userType.intValue());
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
