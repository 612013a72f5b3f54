package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One "who bought what" notice of the group mall.
 */
public class GroupMallToastModel {
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("address")
    private String address;

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
