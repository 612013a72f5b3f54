/*
 * Maps one area entry of three strings, the area text, its areaid and a parent value, all passed
 * through unchanged.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddressAreaItemModel {

    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("areaid")
    @Expose
    private String areaid;
    /**
     * parent is stored as a plain String, and this class holds no link to a parent object, so
     * resolving it to another entry is not done here.
     */
    @SerializedName("parent")
    @Expose
    private String parent;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

}
