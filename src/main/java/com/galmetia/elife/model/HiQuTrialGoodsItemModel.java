/*
 * Holds the summary of a trial goods item for lists: a subset of the detail model's fields, namely
 * category, code, name, price, thumbnail, trial quantity and trial status, each mapped by Gson to
 * the same JSON key. Unlike the detail model it is not Serializable and has no description,
 * pictures or remaining counts, so those values cannot be read from an instance of this class.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣试用商品item model
 */
public class HiQuTrialGoodsItemModel {
    @Expose
    @SerializedName("categoryCode")
    private Long categoryCode;

    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    @Expose
    @SerializedName("goodsName")
    private String goodsName;

    @Expose
    @SerializedName("goodsPrice")
    private Double goodsPrice;

    @Expose
    @SerializedName("goodsThumbnailUrl")
    private String goodsThumbnailUrl;

    /**
     * Trial quantity as a nullable Integer, read from the same probationNumber key as in the
     * detail model.
     */
    @Expose
    @SerializedName("probationNumber")
    private Integer probationNumber;

    /**
     * Trial status as a raw Integer code under the same key as the detail model, so the two can be
     * compared directly once both are null-checked and unboxed.
     */
    @Expose
    @SerializedName("probationStatus")
    private Integer probationStatus;

    public Long getCategoryCode() {
        return categoryCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public Integer getProbationNumber() {
        return probationNumber;
    }

    public Integer getProbationStatus() {
        return probationStatus;
    }

    public void setCategoryCode(Long categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
        this.goodsThumbnailUrl = goodsThumbnailUrl;
    }

    public void setProbationNumber(Integer probationNumber) {
        this.probationNumber = probationNumber;
    }

    public void setProbationStatus(Integer probationStatus) {
        this.probationStatus = probationStatus;
    }
}
