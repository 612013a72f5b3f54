/*
 * Holds one rolling message entry of six strings: goods code and name, period, the prize user's id
 * and name, and a status. It is built either through its six-argument constructor or by Gson from
 * matching camelCase keys, and every accessor reads or writes its field unchanged.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RollMessageModel {
    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile;
     * goodsName comes fifth, after prizeUserName, not next to goodsCode. With no no-argument
     * constructor declared, this is the only way to build the object in code.
     */
    public RollMessageModel(String goodsCode, String period, String prizeUserId, String prizeUserName, String goodsName, String status) {
        this.goodsCode = goodsCode;
        this.period = period;
        this.prizeUserId = prizeUserId;
        this.prizeUserName = prizeUserName;
        this.goodsName = goodsName;
        this.status = status;
    }

    @SerializedName("goodsCode")
    @Expose
    private String goodsCode;

    @SerializedName("period")
    @Expose
    private String period;

    @SerializedName("prizeUserId")
    @Expose
    private String prizeUserId;

    @SerializedName("prizeUserName")
    @Expose
    private String prizeUserName;

    @SerializedName("goodsName")
    @Expose
    private String goodsName;

    @SerializedName("status")
    @Expose
    private String status;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPrizeUserId() {
        return prizeUserId;
    }

    public void setPrizeUserId(String prizeUserId) {
        this.prizeUserId = prizeUserId;
    }

    public String getPrizeUserName() {
        return prizeUserName;
    }

    public void setPrizeUserName(String prizeUserName) {
        this.prizeUserName = prizeUserName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
