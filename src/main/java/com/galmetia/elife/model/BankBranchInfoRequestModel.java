/*
 * Bean of six String fields serialized by Gson: a bank card id, a branch name, and a province and
 * a city, each given by both code and name. @SerializedName pins every JSON key to the field's
 * current name, so renaming a Java field keeps the wire format.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankBranchInfoRequestModel {

    @Expose
    @SerializedName("bankCardId")
    private String bankCardId;

    @Expose
    @SerializedName("braBankName")
    private String braBankName;

    /**
     * Codes and names are set independently, and nothing here keeps cityCode with cityName or
     * provinceCode with provinceName in agreement, so callers must set both halves of each pair.
     */
    @Expose
    @SerializedName("cityCode")
    private String cityCode;

    @Expose
    @SerializedName("cityName")
    private String cityName;

    @Expose
    @SerializedName("provinceCode")
    private String provinceCode;

    @Expose
    @SerializedName("provinceName")
    private String provinceName;

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBraBankName() {
        return braBankName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBraBankName(String braBankName) {
        this.braBankName = braBankName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
