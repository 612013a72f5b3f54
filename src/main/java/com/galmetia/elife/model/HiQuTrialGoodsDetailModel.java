/*
 * Holds the full detail of a trial goods item: the same identity, name, price and picture fields
 * as the list items, plus a description, stock, trial quantities, trial status and a per-user
 * count. It implements Serializable, so Java serialization can write an instance as a whole, and
 * every field is a String or boxed number, which are serializable too. Gson maps each field to the
 * JSON key of the same name, and absent keys leave fields null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Hi趣试用商品详情model
 */
public class HiQuTrialGoodsDetailModel implements Serializable {
    /**
     * Long category code, the same type used in HiQuGoodsItemModel and HiQuTrialGoodsItemModel.
     */
    @Expose
    @SerializedName("categoryCode")
    private Long categoryCode;

    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    /**
     * Description text that, among these models, only this detail model carries.
     */
    @Expose
    @SerializedName("goodsDescription")
    private String goodsDescription;

    @Expose
    @SerializedName("goodsName")
    private String goodsName;

    /**
     * Three numbered picture URLs, each of which may be null independently.
     */
    @Expose
    @SerializedName("goodsPicUrl1")
    private String goodsPicUrl1;

    @Expose
    @SerializedName("goodsPicUrl2")
    private String goodsPicUrl2;

    @Expose
    @SerializedName("goodsPicUrl3")
    private String goodsPicUrl3;

    /**
     * Price as a Double, which is binary floating point, so sums can show rounding error; for
     * example 0.1 + 0.2 gives 0.30000000000000004.
     */
    @Expose
    @SerializedName("goodsPrice")
    private Double goodsPrice;

    @Expose
    @SerializedName("goodsThumbnailUrl")
    private String goodsThumbnailUrl;

    //商品库存
    @Expose
    @SerializedName("numberRemain")
    private Integer numberRemain;

    //试用数量
    @Expose
    @SerializedName("probationNumber")
    private Integer probationNumber;

    //还剩下几份
    @Expose
    @SerializedName("probationRemainNumber")
    private Integer probationRemainNumber;

    //试用状态
    @Expose
    @SerializedName("probationStatus")
    private Integer probationStatus;

    /**
     * Per-user trial count, separate from probationNumber and probationRemainNumber; the class
     * stores the three counts as given and does not check them against each other.
     */
    @Expose
    @SerializedName("userProbationNum")
    private Integer userProbationNum;

    public Long getCategoryCode() {
        return categoryCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsDescription() {
        return goodsDescription;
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

    public Integer getNumberRemain() {
        return numberRemain;
    }

    public Integer getProbationNumber() {
        return probationNumber;
    }

    public Integer getProbationRemainNumber() {
        return probationRemainNumber;
    }

    public Integer getProbationStatus() {
        return probationStatus;
    }

    public Integer getUserProbationNum() {
        return userProbationNum;
    }

    public void setCategoryCode(Long categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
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

    public void setNumberRemain(Integer numberRemain) {
        this.numberRemain = numberRemain;
    }

    public void setProbationNumber(Integer probationNumber) {
        this.probationNumber = probationNumber;
    }

    public void setProbationRemainNumber(Integer probationRemainNumber) {
        this.probationRemainNumber = probationRemainNumber;
    }

    public void setProbationStatus(Integer probationStatus) {
        this.probationStatus = probationStatus;
    }

    public void setUserProbationNum(Integer userProbationNum) {
        this.userProbationNum = userProbationNum;
    }
}
