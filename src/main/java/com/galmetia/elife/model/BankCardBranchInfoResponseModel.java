/*
 * Gson-mapped response with a branch name, a province and a city each given as code and name, and
 * a Boolean isNeedBranch flag; @SerializedName pins each JSON key to the field's current name.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankCardBranchInfoResponseModel {

    @Expose
    @SerializedName("braBankName")
    private String braBankName;

    /**
     * Each code travels with its name, but the two are stored separately and nothing checks that
     * they match.
     */
    @Expose
    @SerializedName("cityCode")
    private String cityCode;

    @Expose
    @SerializedName("cityName")
    private String cityName;

    /**
     * Boxed Boolean, so a missing key leaves it null, and unboxing getIsNeedBranch() in a
     * condition then throws NullPointerException; compare with Boolean.TRUE to treat null as
     * false.
     */
    @Expose
    @SerializedName("isNeedBranch")
    private Boolean isNeedBranch;

    @Expose
    @SerializedName("provinceCode")
    private String provinceCode;

    @Expose
    @SerializedName("provinceName")
    private String provinceName;

    public String getBraBankName() {
        return braBankName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public Boolean getIsNeedBranch() {
        return isNeedBranch;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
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

    public void setIsNeedBranch(Boolean isNeedBranch) {
        this.isNeedBranch = isNeedBranch;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
