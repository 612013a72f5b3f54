/*
 * Holds a city's code and name, read by Gson from the JSON keys cityCode and cityName; without
 * setters, only deserialization fills them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

/**
 * A city of the bank branch list.
 */
public class BankBranchCityResponseModel {

    @SerializedName("cityCode")
    private String cityCode;

    @SerializedName("cityName")
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
