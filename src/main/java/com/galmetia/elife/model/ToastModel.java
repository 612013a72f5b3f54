/*
 * Holds the entries of a rolling notice together with a separate size count, both read by Gson.
 * Each RollListModel entry pairs a user phone and id with a goods count and a thumbnail URL. size
 * is stored as sent and is not derived from rollList, so the two can differ; loops should rely on
 * rollList's own size.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ToastModel {

    @Expose
    @SerializedName("rollList")
    private List<RollListModel> rollList;

    @Expose
    @SerializedName("size")
    private int size;

    /**
     * Pre-fills rollList so a response without a rollList key yields an empty list rather than
     * null.
     */
    public ToastModel(){
        rollList = new ArrayList<>();
    }

    public List<RollListModel> getRollList() {
        return rollList;
    }

    public int getSize() {
        return size;
    }

    public void setRollList(List<RollListModel> rollList) {
        this.rollList = rollList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Static nested class, so Gson can create and fill it without an enclosing ToastModel
     * instance.
     */
    public static class RollListModel{
        @Expose
        @SerializedName("goodsCount")
        private int goodsCount;

        @Expose
        @SerializedName("userPhone")
        private String userPhone;

        @Expose
        @SerializedName("userId")
        private String userId;

        @Expose
        @SerializedName("goodsThumbnailUrl")
        private String goodsThumbnailUrl;

        /**
         * No-arg constructor that Gson uses when building entries; the four-argument one below
         * builds entries in code, taking goodsCount, userPhone, userId and goodsThumbnailUrl in
         * that order.
         */
        public RollListModel(){}

        public RollListModel(int goodsCount, String userPhone, String userId, String goodsThumbnailUrl){
            this.goodsCount = goodsCount;
            this.userPhone = userPhone;
            this.userId = userId;
            this.goodsThumbnailUrl = goodsThumbnailUrl;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsThumbnailUrl() {
            return goodsThumbnailUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
            this.goodsThumbnailUrl = goodsThumbnailUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
}
