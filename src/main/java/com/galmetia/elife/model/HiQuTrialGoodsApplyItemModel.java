/*
 * Describes one entry in a list of trial applications: the applied goods with its name, price and
 * pictures, the delivery address and phone, the application's status and failure reason, and the
 * linked report id and report status. Gson binds every field to the JSON key of the same name, and
 * all fields are Strings or boxed numbers, so any missing key leaves null. The accessors only read
 * and write fields, and status codes stay raw integers that this class does not interpret.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣试用申请商品列表 Item Model
 */
public class HiQuTrialGoodsApplyItemModel {
    /**
     * Delivery details mirror those sent in HiQuTrialApplicationModel, though this class has no
     * recipient name field.
     */
    @Expose
    @SerializedName("acceptAddress")
    private String acceptAddress;

    @Expose
    @SerializedName("acceptPhone")
    private String acceptPhone;

    /**
     * Free-text failure reason; nothing in this class ties it to a particular status value, so
     * callers decide when to show it.
     */
    @Expose
    @SerializedName("failReason")
    private String failReason;

    /**
     * Creation time as a boxed Long; this class fixes no unit or epoch, so convert it by the rules
     * of the service that produced it.
     */
    @Expose
    @SerializedName("gmtCreate")
    private Long gmtCreate;

    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    @Expose
    @SerializedName("goodsName")
    private String goodsName;

    @Expose
    @SerializedName("goodsPicUrl1")
    private String goodsPicUrl1;

    @Expose
    @SerializedName("goodsPicUrl2")
    private String goodsPicUrl2;

    @Expose
    @SerializedName("goodsPicUrl3")
    private String goodsPicUrl3;

    @Expose
    @SerializedName("goodsPrice")
    private Double goodsPrice;

    @Expose
    @SerializedName("goodsThumbnailUrl")
    private String goodsThumbnailUrl;

    /**
     * Report id is a String and reportStatus a separate Integer; either can be null on its own, so
     * check each before use.
     */
    @Expose
    @SerializedName("reportId")
    private String reportId;

    @Expose
    @SerializedName("reportStatus")
    private Integer reportStatus;

    /**
     * Application status as a raw Integer, distinct from reportStatus above; branch on the right
     * one.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("trialMessage")
    private String trialMessage;

    /**
     * Applicant's phone, kept apart from acceptPhone, the delivery phone, so the two values can
     * differ.
     */
    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    public String getAcceptAddress() {
        return acceptAddress;
    }

    public String getAcceptPhone() {
        return acceptPhone;
    }

    public String getFailReason() {
        return failReason;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPicUrl1() {
        return goodsPicUrl1;
    }

    public String getGoodsPicUrl2() {
        return goodsPicUrl2;
    }

    public String getGoodsPicUrl3() {
        return goodsPicUrl3;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public String getReportId() {
        return reportId;
    }

    public Integer getReportStatus() {
        return reportStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTrialMessage() {
        return trialMessage;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAcceptAddress(String acceptAddress) {
        this.acceptAddress = acceptAddress;
    }

    public void setAcceptPhone(String acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPicUrl1(String goodsPicUrl1) {
        this.goodsPicUrl1 = goodsPicUrl1;
    }

    public void setGoodsPicUrl2(String goodsPicUrl2) {
        this.goodsPicUrl2 = goodsPicUrl2;
    }

    public void setGoodsPicUrl3(String goodsPicUrl3) {
        this.goodsPicUrl3 = goodsPicUrl3;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
        this.goodsThumbnailUrl = goodsThumbnailUrl;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportStatus(Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTrialMessage(String trialMessage) {
        this.trialMessage = trialMessage;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
