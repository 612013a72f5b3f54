/*
 * Describes one activity entry: an id, name, order, status, content, creation value, hot flag, and
 * image and link addresses. Gson fills it from keys that match the field names.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NavIconParamsModel {

    /**
     * activityId, activityOrder and activityStatus are primitive ints, so a missing key leaves 0
     * rather than null. That 0 cannot be told apart from a real zero sent in the JSON.
     */
    @Expose
    @SerializedName("activityId")
    private int activityId;

    @Expose
    @SerializedName("activityName")
    private String activityName;

    @Expose
    @SerializedName("activityOrder")
    private int activityOrder;

    @Expose
    @SerializedName("activityStatus")
    private int activityStatus;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * gmtCreate is kept as the raw String from the JSON and is not parsed into a date here.
     */
    @Expose
    @SerializedName("gmtCreate")
    private String gmtCreate;

    /**
     * hotFlag is also raw text, so any check on it is a string comparison.
     */
    @Expose
    @SerializedName("hotFlag")
    private String hotFlag;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * imageUrl and linkUrl are stored as received, with no parsing or checking of the address.
     */
    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityOrder() {
        return activityOrder;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityOrder(int activityOrder) {
        this.activityOrder = activityOrder;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
