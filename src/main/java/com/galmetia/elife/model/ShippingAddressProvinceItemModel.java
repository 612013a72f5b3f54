/*
 * Carries one province entry, which Gson reads from JSON into the province and provinceid fields
 * under keys of the same names. Both stay strings, so any id is kept as text.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddressProvinceItemModel {
    @Expose
    @SerializedName("province")
    private String province;
    /**
     * The JSON key is all lower case, matching the field and getter names as they stand.
     */
    @Expose
    @SerializedName("provinceid")
    private String provinceid;

    /**
     *
     * @return
     * The province
     */
    public String getProvince() {
        return province;
    }

    /**
     *
     * @param province
     * The province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     *
     * @return
     * The provinceid
     */
    public String getProvinceid() {
        return provinceid;
    }

    /**
     *
     * @param provinceid
     * The provinceid
     */
    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

}
