/*
 * Holds one withdrawal record mapped by Gson through @SerializedName alone: the bank, the amount,
 * a message, a status string and a time.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

public class WithDrawHistoryItemModel {
    @SerializedName("bankName")
    private String bankName;

    /**
     * A Double, so a missing amount stays null rather than 0.
     */
    @SerializedName("withdrawMoney")
    private Double withdrawMoney;

    @SerializedName("withdrawMsg")
    private String withdrawMsg;

    /**
     * The status is free text; nothing here limits its values.
     */
    @SerializedName("withdrawStatus")
    private String withdrawStatus;

    /**
     * This is a primitive long, so an absent "withdrawTime" reads as 0.
     */
    @SerializedName("withdrawTime")
    private long withdrawTime;

    public String getBankName() {
        return bankName;
    }

    public Double getWithdrawMoney() {
        return withdrawMoney;
    }

    public String getWithdrawMsg() {
        return withdrawMsg;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public long getWithdrawTime() {
        return withdrawTime;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setWithdrawMoney(Double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public void setWithdrawMsg(String withdrawMsg) {
        this.withdrawMsg = withdrawMsg;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public void setWithdrawTime(long withdrawTime) {
        this.withdrawTime = withdrawTime;
    }
}
