/*
 * Describes one reward task as Gson reads it: titles, image and link URLs, progress counters, an
 * ordering value, a task id and a nested RewardDefDto that carries the reward itself. Every field
 * is a boxed type or an object, so any key missing from the JSON leaves null rather than a
 * default. completeCount and completeCondition are stored side by side as raw counts; nothing here
 * compares them or derives completeStatus from them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskListDto {

    /**
     * Boxed Integer like the other counters; comparing two of them with == tests identity outside
     * the cached range of -128 to 127, so compare with equals or unbox after a null check.
     */
    @Expose
    @SerializedName("completeCondition")
    private Integer completeCondition;

    @Expose
    @SerializedName("completeCount")
    private Integer completeCount;

    @Expose
    @SerializedName("completeStatus")
    private Integer completeStatus;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;

    @Expose
    @SerializedName("orderProperty")
    private Integer orderProperty;

    /**
     * Nested object parsed through RewardDefDto's own field mappings; null when the JSON has no
     * rewardDefDto key.
     */
    @Expose
    @SerializedName("rewardDefDto")
    private RewardDefDto rewardDefDto;

    @Expose
    @SerializedName("rewardTaskId")
    private Long rewardTaskId;

    @Expose
    @SerializedName("taskSubTitle")
    private String taskSubTitle;

    @Expose
    @SerializedName("taskTitle")
    private String taskTitle;

    public Integer getCompleteCondition() {
        return completeCondition;
    }

    public Integer getCompleteCount() {
        return completeCount;
    }

    public Integer getCompleteStatus() {
        return completeStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Integer getOrderProperty() {
        return orderProperty;
    }

    public RewardDefDto getRewardDefDto() {
        return rewardDefDto;
    }

    public Long getRewardTaskId() {
        return rewardTaskId;
    }

    public String getTaskSubTitle() {
        return taskSubTitle;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setCompleteCondition(Integer completeCondition) {
        this.completeCondition = completeCondition;
    }

    public void setCompleteCount(Integer completeCount) {
        this.completeCount = completeCount;
    }

    public void setCompleteStatus(Integer completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrderProperty(Integer orderProperty) {
        this.orderProperty = orderProperty;
    }

    public void setRewardDefDto(RewardDefDto rewardDefDto) {
        this.rewardDefDto = rewardDefDto;
    }

    public void setRewardTaskId(Long rewardTaskId) {
        this.rewardTaskId = rewardTaskId;
    }

    public void setTaskSubTitle(String taskSubTitle) {
        this.taskSubTitle = taskSubTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
