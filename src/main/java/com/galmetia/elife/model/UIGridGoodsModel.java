/*
 * Describes one goods tile read by Gson from JSON: code, name, three picture URLs plus a
 * thumbnail, two prices, and sold and remaining counts. Every field is boxed or a string, so any
 * missing key reads as null rather than zero. The three picture URLs are separate fields, not a
 * list, so code that wants every picture reads each getter and skips nulls.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UIGridGoodsModel {

    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    /**
     * Prices are Doubles, so fractional amounts parse directly; as binary floating point, values
     * such as 0.1 are not held exactly, which matters when summing or comparing them.
     */
    @Expose
    @SerializedName("goodsCountersPrice")
    private Double goodsCountersPrice;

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
     * Remaining and sold counts are stored independently; nothing here keeps their sum fixed or
     * checks one against the other.
     */
    @Expose
    @SerializedName("numberRemain")
    private Integer numberRemain;

    @Expose
    @SerializedName("numberSold")
    private Integer numberSold;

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
}
