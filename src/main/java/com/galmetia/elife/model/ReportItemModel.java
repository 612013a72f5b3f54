/*
 * Holds one report entry as Gson reads it from JSON, with each field bound to the same-named key
 * through @SerializedName and reached through plain getters and setters. No field carries @Expose,
 * so it must be parsed by a Gson that does not exclude unexposed fields. TrialReportModel gathers
 * these entries into its list.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

public class ReportItemModel {

    @SerializedName("goodsCode")
    private String goodsCode;

    @SerializedName("goodsName")
    private String goodsName;

    @SerializedName("oneWord")
    private String oneWord;

    @SerializedName("reportId")
    private String reportId;

    /**
     * Primitive long, so a missing reportTime key leaves 0 rather than null, and callers cannot
     * tell an absent time from a zero one.
     */
    @SerializedName("reportTime")
    private long reportTime;

    @SerializedName("userAvatar")
    private String userAvatar;

    @SerializedName("userPhone")
    private String userPhone;

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOneWord() {
        return oneWord;
    }

    public String getReportId() {
        return reportId;
    }

    public long getReportTime() {
        return reportTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
