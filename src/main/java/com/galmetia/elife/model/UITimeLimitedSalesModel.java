/*
 * Holds a time-limited sale as Gson maps it from JSON: the sale's start, end and next-start times,
 * the current time, and the list of items in that sale.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UITimeLimitedSalesModel {
    @Expose
    @SerializedName("buyEndTime")
    private Long buyEndTime;

    @Expose
    @SerializedName("buyStartTime")
    private Long buyStartTime;

    @Expose
    @SerializedName("currentTime")
    private Long currentTime;

    /**
     * Starts as an empty ArrayList, so a response without the key still gives a non-null list. A
     * JSON null or setGoodsList(null) replaces it with null.
     */
    @Expose
    @SerializedName("goodsList")
    private List<UITimeLimitedSalesItemModel> goodsList = new ArrayList<>();

    @Expose
    @SerializedName("nextStartTime")
    private Long nextStartTime;

    public Long getBuyEndTime() {
        return buyEndTime;
    }

    public Long getBuyStartTime() {
        return buyStartTime;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the stored list itself, so callers that add to or remove from it change this model.
     */
    public List<UITimeLimitedSalesItemModel> getGoodsList() {
        return goodsList;
    }

    public Long getNextStartTime() {
        return nextStartTime;
    }

    public void setBuyEndTime(Long buyEndTime) {
        this.buyEndTime = buyEndTime;
    }

    public void setBuyStartTime(Long buyStartTime) {
        this.buyStartTime = buyStartTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public void setGoodsList(List<UITimeLimitedSalesItemModel> goodsList) {
        this.goodsList = goodsList;
    }

    public void setNextStartTime(Long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }
}
