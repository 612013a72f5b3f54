package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddressItemModel {
    @Expose
    @SerializedName("acceptName")
    private String acceptName;
    @Expose
    @SerializedName("acceptPhone")
    private String acceptPhone;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("addressId")
    private Integer addressId;
    @Expose
    @SerializedName("area")
    private String area;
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
     * Kept as the raw Integer from JSON. The setter still takes that number, while getIsDefault
     * turns it into a boolean.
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

    /**
     *
     * @return
     * The acceptName
     */
    public String getAcceptName() {
        return acceptName;
    }

    /**
     *
     * @param acceptName
     * The acceptName
     */
    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    /**
     *
     * @return
     * The acceptPhone
     */
    public String getAcceptPhone() {
        return acceptPhone;
    }

    /**
     *
     * @param acceptPhone
     * The acceptPhone
     */
    public void setAcceptPhone(String acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    /**
     *
     * @return
     * The address
     */
    public String getAddress() {
        return address;
    }

    /**
     *
     * @param address
     * The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     *
     * @return
     * The addressId
     */
    public Integer getAddressId() {
        return addressId;
    }

    /**
     *
     * @param addressId
     * The addressId
     */
    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    /**
     *
     * @return
     * The area
     */
    public String getArea() {
        return area;
    }

    /**
     *
     * @param area
     * The area
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     *
     * @return
     * The areaValue
     */
    public String getAreaValue() {
        return areaValue;
    }

    /**
     *
     * @param areaValue
     * The areaValue
     */
    public void setAreaValue(String areaValue) {
        this.areaValue = areaValue;
    }

    /**
     *
     * @return
     * The city
     */
    public String getCity() {
        return city;
    }

    /**
     *
     * @param city
     * The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     *
     * @return
     * The cityValue
     */
    public String getCityValue() {
        return cityValue;
    }

    /**
     *
     * @param cityValue
     * The cityValue
     */
    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    /**
     *
     * @return
     * The isDefault
     */
    public boolean getIsDefault() {
        // Only the value 1 counts as default, so 0, 2 or any other number gives false. A null
        // isDefault, as when the key is missing, also gives false.
        boolean result = false;
        if(isDefault != null && isDefault == 1) {
            result = true;
        }
        return result;
    }

    /**
     *
     * @param isDefault
     * The isDefault
     */
    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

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
     * The provinceValue
     */
    public String getProvinceValue() {
        return provinceValue;
    }

    /**
     *
     * @param provinceValue
     * The provinceValue
     */
    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    /**
     *
     * @return
     * The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
