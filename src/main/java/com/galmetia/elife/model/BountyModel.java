/*
 * Holds a user's bounty figures as read by Gson: several running totals and today's amount, each a
 * Double, plus the phone number and a creation stamp kept as strings. Implementing Serializable
 * lets the object pass through Java serialization, and its fields are all String or Double, which
 * are serializable too.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BountyModel implements Serializable {
    @SerializedName("userPhone")
    @Expose
    private String userPhone;

    /**
     * Amounts are Double, so a value such as 0.1 is held only approximately; any rounding for
     * display is up to the caller.
     */
    @SerializedName("historyCount")
    @Expose
    private Double historyCount;

    @SerializedName("pendingCount")
    @Expose
    private Double pendingCount;

    @SerializedName("waitingCount")
    @Expose
    private Double waitingCount;

    @SerializedName("withdrawCount")
    @Expose
    private Double withdrawCount;

    /**
     * createdon is the raw string from the payload; no date parsing happens here.
     */
    @SerializedName("createdon")
    @Expose
    private String createdon;

    @SerializedName("nowCount")
    @Expose
    private Double nowCount;

    /**
     * Any of these Double fields is null when its key is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("todayBounty")
    @Expose
    private Double todayBounty;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public Double getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(Double historyCount) {
        this.historyCount = historyCount;
    }

    public Double getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(Double pendingCount) {
        this.pendingCount = pendingCount;
    }

    public Double getWaitingCount() {
        return waitingCount;
    }

    public void setWaitingCount(Double waitingCount) {
        this.waitingCount = waitingCount;
    }

    public Double getWithdrawCount() {
        return withdrawCount;
    }

    public void setWithdrawCount(Double withdrawCount) {
        this.withdrawCount = withdrawCount;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public Double getNowCount() {
        return nowCount;
    }

    public void setNowCount(Double nowCount) {
        this.nowCount = nowCount;
    }

    public Double getTodayBounty() {
        return todayBounty;
    }

    public void setTodayBounty(Double todayBounty) {
        this.todayBounty = todayBounty;
    }

}
