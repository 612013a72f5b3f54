/*
 * Holds a task reference read by Gson: a Long task id and a task type string, each null when its
 * key is missing from the payload.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GainTaskModel {
    @SerializedName("rewardTaskId")
    @Expose
    private Long rewardTaskId;
    @SerializedName("taskType")
    @Expose
    private String taskType;

    public Long getRewardTaskId() {
        return rewardTaskId;
    }

    public void setRewardTaskId(Long rewardTaskId) {
        this.rewardTaskId = rewardTaskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
