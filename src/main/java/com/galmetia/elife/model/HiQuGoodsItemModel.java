/*
 * Holds one goods entry that Gson reads from or writes to JSON. Each field carries @Expose and a
 * @SerializedName key equal to its own name, so renaming the Java field keeps the wire key, but
 * editing the annotation string changes the JSON contract. Numbers are boxed as Long, Double and
 * Integer, so a key absent from the payload leaves the field null, and callers must check for null
 * before unboxing. The getters and setters only read and write fields, with no validation or
 * conversion.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣商品Item model
 */
public class HiQuGoodsItemModel {
    /**
     * Held as a Long, unlike the String goodsCode, so the JSON value must be an integral number; a
     * non-numeric string here makes Gson fail to parse the object.
     */
    @Expose
    @SerializedName("categoryCode")
    private Long categoryCode;

    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    /**
     * Second price value beside goodsPrice; nothing here relates the two, so any comparison or
     * discount display is left to callers.
     */
    @Expose
    @SerializedName("goodsCountersPrice")
    private Double goodsCountersPrice;

    @Expose
    @SerializedName("goodsName")
    private String goodsName;

    /**
     * Three separately numbered picture URL fields rather than a list; each maps to its own key
     * and may be null on its own.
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

    @Expose
    @SerializedName("goodsPrice")
    private Double goodsPrice;

    @Expose
    @SerializedName("goodsThumbnailUrl")
    private String goodsThumbnailUrl;

    /**
     * Stock counters are Integer, so a missing key yields null rather than 0; unbox only after a
     * null check.
     */
    @Expose
    @SerializedName("numberRemain")
    private Integer numberRemain;

    @Expose
    @SerializedName("numberSold")
    private Integer numberSold;

    /**
     * Status arrives as a raw Integer code; this class does not interpret its values.
     */
    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;

    public Long getCategoryCode() {
        return categoryCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public Double getGoodsCountersPrice() {
        return goodsCountersPrice;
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

    public Integer getNumberSold() {
        return numberSold;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setCategoryCode(Long categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsCountersPrice(Double goodsCountersPrice) {
        this.goodsCountersPrice = goodsCountersPrice;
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

    public void setNumberSold(Integer numberSold) {
        this.numberSold = numberSold;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
