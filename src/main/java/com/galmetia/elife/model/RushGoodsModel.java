/*
 * Describes one goods entry of a RushGoodsDayListModel: code, thumbnail URL, activity price, cost
 * price and current stock, each read by Gson from the same-named JSON key.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

public class RushGoodsModel {

    /**
     * Prices and stock are primitive ints, so a missing key reads as 0; a fractional JSON value
     * such as 9.9, or one beyond int range, makes Gson fail with a syntax exception instead of
     * rounding or wrapping.
     */
    @SerializedName("activityPrice")
    private int activityPrice;

    @SerializedName("currentStock")
    private int currentStock;

    @SerializedName("goodsCode")
    private String goodsCode;

    @SerializedName("goodsCostprice")
    private int goodsCostprice;

    @SerializedName("goodsThumbnailUrl")
    private String goodsThumbnailUrl;

    public int getActivityPrice() {
        return activityPrice;
    }

    public int getCurrentStock() {
        return currentStock;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public int getGoodsCostprice() {
        return goodsCostprice;
    }

    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public void setActivityPrice(int activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setCurrentStock(int currentStock) {
        this.currentStock = currentStock;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsCostprice(int goodsCostprice) {
        this.goodsCostprice = goodsCostprice;
    }

    public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
        this.goodsThumbnailUrl = goodsThumbnailUrl;
    }
}
