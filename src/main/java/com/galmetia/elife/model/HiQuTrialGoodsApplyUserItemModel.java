/*
 * Holds one applicant in a trial's applicant list: creation time as a Long, and avatar and phone
 * as strings, each mapped by Gson to a JSON key of the same name.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣试用申请用户列表 item model
 */
public class HiQuTrialGoodsApplyUserItemModel {
    /**
     * Boxed Long, so a missing timestamp is null and must be checked before unboxing.
     */
    @Expose
    @SerializedName("gmtCreate")
    private Long gmtCreate;

    @Expose
    @SerializedName("userAvatar")
    private String userAvatar;

    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
