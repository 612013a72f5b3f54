/*
 * Describes one reward record inside RewardResponseModel's list, filled by Gson from JSON keys
 * named like the fields. Every field carries @Expose, so a Gson that skips unexposed fields still
 * reads them. All values except rewardTime arrive as strings, so amounts and status codes are
 * neither parsed nor checked here.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardItemModel {

    @Expose
    @SerializedName("eventName")
    private String eventName;

    @Expose
    @SerializedName("friendPhone")
    private String friendPhone;

    @Expose
    @SerializedName("platformCode")
    private String platformCode;

    /**
     * Amount kept as the raw JSON string, so any number formatting or arithmetic is left to the
     * caller.
     */
    @Expose
    @SerializedName("rewardAmount")
    private String rewardAmount;

    @Expose
    @SerializedName("rewardStatus")
    private String rewardStatus;

    /**
     * Boxed Long that stays null when the key is missing, so unboxing it into a long without a
     * null check throws NullPointerException.
     */
    @Expose
    @SerializedName("rewardTime")
    private Long rewardTime;

    @Expose
    @SerializedName("rewardType")
    private String rewardType;

    public String getEventName() {
        return eventName;
    }

    public String getFriendPhone() {
        return friendPhone;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public Long getRewardTime() {
        return rewardTime;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFriendPhone(String friendPhone) {
        this.friendPhone = friendPhone;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setRewardTime(Long rewardTime) {
        this.rewardTime = rewardTime;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
