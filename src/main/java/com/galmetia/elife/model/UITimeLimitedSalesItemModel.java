/*
 * Holds one item of a time-limited sale as Gson reads it from or writes it to JSON, with each
 * field bound to the JSON key named in its @SerializedName. The getters and setters only read and
 * replace the fields and do no checks or conversion. The object wrapper types (Long, Double,
 * Integer) stay null when a key is absent, while countdown is a primitive and falls back to 0.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UITimeLimitedSalesItemModel {
    @Expose
    @SerializedName("buyLimitDate")
    private String buyLimitDate;

    /**
     * The start and end times arrive as separate Long values, and nothing here checks that the
     * start comes before the end.
     */
    @Expose
    @SerializedName("buyLimitEndTime")
    private Long buyLimitEndTime;

    @Expose
    @SerializedName("buyLimitStartTime")
    private Long buyLimitStartTime;

    @Expose
    @SerializedName("categoryCode")
    private Long categoryCode;

    /**
     * This is the only primitive field, so a missing "countdown" key reads as 0 and can't be told
     * apart from an explicit 0.
     */
    @Expose
    @SerializedName("countdown")
    private int countdown;

    @Expose
    @SerializedName("goodsBuyTime")
    private Long goodsBuyTime;

    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    /**
     * Both prices are Double and stay null when absent; nothing here relates goodsPrice to
     * goodsCountersPrice.
     */
    @Expose
    @SerializedName("goodsCountersPrice")
    private Double goodsCountersPrice;

    @Expose
    @SerializedName("goodsDescription")
    private String goodsDescription;

    @Expose
    @SerializedName("goodsName")
    private String goodsName;

    @Expose
    @SerializedName("goodsPrice")
    private Double goodsPrice;

    @Expose
    @SerializedName("goodsThumbnailUrl")
    private String goodsThumbnailUrl;

    @Expose
    @SerializedName("goodsTitle")
    private String goodsTitle;

    /**
     * Null means the key was missing, which differs from 0 remaining.
     */
    @Expose
    @SerializedName("numberRemain")
    private Integer numberRemain;

    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;

    public String getBuyLimitDate() {
        return buyLimitDate;
    }

    /**
     * The result may be null, and unboxing it to a long throws NullPointerException.
     */
    public Long getBuyLimitEndTime() {
        return buyLimitEndTime;
    }

    public Long getBuyLimitStartTime() {
        return buyLimitStartTime;
    }

    public Long getCategoryCode() {
        return categoryCode;
    }

    /**
     * Returns 0 rather than null when the JSON had no countdown.
     */
    public int getCountdown() {
        return countdown;
    }

    public Long getGoodsBuyTime() {
        return goodsBuyTime;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public Double getGoodsCountersPrice() {
        return goodsCountersPrice;
    }

    public String getGoodsDescription() {
        return goodsDescription;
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

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public Integer getNumberRemain() {
        return numberRemain;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setBuyLimitDate(String buyLimitDate) {
        this.buyLimitDate = buyLimitDate;
    }

    public void setBuyLimitEndTime(Long buyLimitEndTime) {
        this.buyLimitEndTime = buyLimitEndTime;
    }

    public void setBuyLimitStartTime(Long buyLimitStartTime) {
        this.buyLimitStartTime = buyLimitStartTime;
    }

    public void setCategoryCode(Long categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setGoodsBuyTime(Long goodsBuyTime) {
        this.goodsBuyTime = goodsBuyTime;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsCountersPrice(Double goodsCountersPrice) {
        this.goodsCountersPrice = goodsCountersPrice;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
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

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setNumberRemain(Integer numberRemain) {
        this.numberRemain = numberRemain;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
