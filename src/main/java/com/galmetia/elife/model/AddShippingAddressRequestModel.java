/*
 * Collects a new shipping address through setters so that Gson can write it as the request body,
 * with each field under the key in its SerializedName.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of a request that adds a shipping address.
 */
public class AddShippingAddressRequestModel {
    @Expose
    @SerializedName("acceptName")
    private String acceptName;
    @Expose
    @SerializedName("acceptPhone")
    private String acceptPhone;
    @Expose
    @SerializedName("province")
    private String province;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("address")
    private String address;

    /**
     * The class has setters but no getters, so the fields are read only by serialization. A field
     * that is never set stays null, and Gson leaves null fields out unless serializeNulls is
     * turned on.
     */
    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setAcceptPhone(String acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
