/*
 * Holds the full record of one coupon as read by Gson: name, validity window, money amounts,
 * remark, type and status codes, owner phone and identifiers. Serializable lets it pass through
 * Java serialization. CouponListResponseModel holds lists of these, and GetAllCouponResponseModel
 * groups three such lists. No field carries @Expose, so a Gson instance set to require that
 * annotation would skip all of them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponDetailModel implements Serializable {

    @SerializedName("couponName")
    private String couponName;
    /**
     * startTime, endTime and getTime stay raw strings; nothing here parses or compares them.
     */
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * reducePrice and couponAmount are primitive doubles, so a missing key reads as 0.0, which
     * looks the same as a real zero.
     */
    @SerializedName("reducePrice")
    private double reducePrice;
    @SerializedName("couponAmount")
    private double couponAmount;
    @SerializedName("remark")
    private String remark;
    /**
     * Because the field itself is named getTime, its getter is getGetTime.
     */
    @SerializedName("getTime")
    private String getTime;
    /**
     * couponType and couponStatus are int codes whose meanings this class does not define; a
     * missing key reads as 0.
     */
    @SerializedName("couponType")
    private int couponType;
    @SerializedName("userPhone")
    private String userPhone;
    @SerializedName("couponCode")
    private String couponCode;
    @SerializedName("couponAccountId")
    private String couponAccountId;
    @SerializedName("couponStatus")
    private int couponStatus;

    public String getCouponName() {
        return couponName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getReducePrice() {
        return reducePrice;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getGetTime() {
        return getTime;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponAccountId() {
        return couponAccountId;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setReducePrice(double reducePrice) {
        this.reducePrice = reducePrice;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponAccountId(String couponAccountId) {
        this.couponAccountId = couponAccountId;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }
}
