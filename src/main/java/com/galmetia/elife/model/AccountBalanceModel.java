/*
 * Gson-mapped account amounts, each a boxed Double that stays null when its JSON key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountBalanceModel {

    @Expose
    @SerializedName("balanceAmount")
    private Double balanceAmount;

    @Expose
    @SerializedName("freezeAmount")
    private Double freezeAmount;

    /**
     * Read as sent. Nothing here computes it from, or checks it against, the balance and freeze
     * amounts, and unboxing any of the three in callers needs a null check.
     */
    @Expose
    @SerializedName("totalAmount")
    private Double totalAmount;

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public Double getFreezeAmount() {
        return freezeAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setBalanceAmount(Double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setFreezeAmount(Double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
