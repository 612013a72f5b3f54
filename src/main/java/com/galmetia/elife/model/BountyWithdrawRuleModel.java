/*
 * Holds the bounty withdrawal rule: a time text, a flag for whether withdrawal is allowed, and a
 * money limit. The fields are primitives, so a missing key leaves withdrawable false and
 * withdrawLimitMoney 0.0, which can't be told apart from those values being sent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BountyWithdrawRuleModel implements Serializable {

    @SerializedName("withdrawTime")
    private String withdrawTime;
    @SerializedName("withdrawable")
    private boolean withdrawable;
    @SerializedName("withdrawLimitMoney")
    private double withdrawLimitMoney;

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public boolean isWithdrawable() {
        return withdrawable;
    }

    public void setWithdrawable(boolean withdrawable) {
        this.withdrawable = withdrawable;
    }

    public double getWithdrawLimitMoney() {
        return withdrawLimitMoney;
    }

    public void setWithdrawLimitMoney(double withdrawLimitMoney) {
        this.withdrawLimitMoney = withdrawLimitMoney;
    }
}
