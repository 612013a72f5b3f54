package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many shipping addresses the user has.
 */
public class ShippingAddressCountModel {
    @Expose
    @SerializedName("count")
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
