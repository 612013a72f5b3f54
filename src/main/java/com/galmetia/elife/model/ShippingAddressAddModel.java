package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The id the server gave a new shipping address.
 */
public class ShippingAddressAddModel {
    @Expose
    @SerializedName("addressId")
    private Long addressId;

    public Long getAddressId() {
        return addressId;
    }
}
