/*
 * Holds a province's code and name, filled by Gson from the JSON keys provinceCode and
 * provinceName; only deserialization sets them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

/**
 * A province of the bank branch list.
 */
public class BankBranchProvinceResponseModel {

    @SerializedName("provinceCode")
    private String provinceCode;

    @SerializedName("provinceName")
    private String provinceName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
