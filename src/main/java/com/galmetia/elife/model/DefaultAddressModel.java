/*
 * Gson-mapped address record with a recipient name and phone, a street address, a default flag and
 * the owning user id. Province, city and area are each paired with a matching Value field.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultAddressModel {

    @Expose
    @SerializedName("acceptName")
    private String acceptName;

    /**
     * acceptName and acceptPhone are stored as received, and no format check is made on the phone
     * string.
     */
    @Expose
    @SerializedName("acceptPhone")
    private String acceptPhone;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * addressId is a boxed Integer while userId is a String, so the two ids are kept in different
     * types. addressId is null when its key is missing.
     */
    @Expose
    @SerializedName("addressId")
    private Integer addressId;

    @Expose
    @SerializedName("area")
    private String area;

    /**
     * Each Value field is read from a separate JSON key from its name counterpart. Nothing here
     * keeps a pair in step, so an edit that sets one leaves the other unchanged.
     */
    @Expose
    @SerializedName("areaValue")
    private String areaValue;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("cityValue")
    private String cityValue;

    /**
     * Kept as the raw Integer sent in the JSON, with no Boolean conversion like
     * ContactModel.getIsUrgent, so callers compare the number themselves and handle null.
     */
    @Expose
    @SerializedName("isDefault")
    private Integer isDefault;

    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("provinceValue")
    private String provinceValue;

    @Expose
    @SerializedName("userId")
    private String userId;

    public String getAcceptName() {
        return acceptName;
    }

    public String getAcceptPhone() {
        return acceptPhone;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public String getArea() {
        return area;
    }

    public String getAreaValue() {
        return areaValue;
    }

    public String getCity() {
        return city;
    }

    public String getCityValue() {
        return cityValue;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceValue() {
        return provinceValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setAcceptPhone(String acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
