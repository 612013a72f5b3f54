/*
 * Gson-mapped reply of two boxed values, a Double bindMoney and a Boolean support, each null when
 * its key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankCardSupportModel {

    @Expose
    @SerializedName("bindMoney")
    private Double bindMoney;

    @Expose
    @SerializedName("support")
    private Boolean support;

    public Double getBindMoney() {
        return bindMoney;
    }

    /**
     * Returns the Boolean as stored; test it with Boolean.TRUE.equals to treat null as false.
     */
    public Boolean getSupport() {
        return support;
    }

    public void setBindMoney(Double bindMoney) {
        this.bindMoney = bindMoney;
    }

    public void setSupport(Boolean support) {
        this.support = support;
    }
}
