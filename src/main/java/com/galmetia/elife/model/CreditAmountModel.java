/*
 * Holds two boxed Double amounts, availableAmount and unrepayAmount, with plain accessors; a
 * missing key leaves a value null, so unbox it only after a null check.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class CreditAmountModel {

    @Expose
    private Double availableAmount;

    @Expose
    private Double unrepayAmount;

    public Double getAvailableAmount() {
        return availableAmount;
    }

    public Double getUnrepayAmount() {
        return unrepayAmount;
    }

    public void setAvailableAmount(Double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setUnrepayAmount(Double unrepayAmount) {
        this.unrepayAmount = unrepayAmount;
    }

}
