/*
 * Maps one city entry of three strings, the city text, its cityid and a parent value, all passed
 * through unchanged.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddressCityItemModel {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("cityid")
    @Expose
    private String cityid;
    /**
     * parent is stored as a plain String, and this class holds no link to a parent object, so
     * resolving it to another entry is not done here.
     */
    @SerializedName("parent")
    @Expose
    private String parent;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

}
