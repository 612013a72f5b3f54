/*
 * Carries the reward definition nested inside a TaskListDto, read by Gson as three string fields
 * with getters and setters.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardDefDto {

    @Expose
    @SerializedName("rewardAmount")
    private String rewardAmount;

    @Expose
    @SerializedName("rewardIntegral")
    private String rewardIntegral;

    @Expose
    private String rewardTaskExp;

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardIntegral() {
        return rewardIntegral;
    }

    public String getRewardTaskExp() {
        return rewardTaskExp;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardIntegral(String rewardIntegral) {
        this.rewardIntegral = rewardIntegral;
    }

    public void setRewardTaskExp(String rewardTaskExp) {
        this.rewardTaskExp = rewardTaskExp;
    }
}
