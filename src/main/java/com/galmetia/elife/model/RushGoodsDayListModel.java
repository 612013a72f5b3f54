/*
 * Holds one activity's goods list together with its start, end and system timestamps, as Gson
 * reads them. The three times are boxed Longs that may each be null, while activityId is a
 * primitive int that defaults to 0. The getter hands back the stored list itself, so changes made
 * through it are seen by every holder of this model.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RushGoodsDayListModel {

    @SerializedName("activityId")
    private int activityId;

    @SerializedName("endTime")
    private Long endTime;

    @SerializedName("goodsFrontResDtoList")
    private List<RushGoodsModel> goodsFrontResDtoList;

    @SerializedName("startTime")
    private Long startTime;

    @SerializedName("systemTime")
    private Long systemTime;

    /**
     * Pre-fills the goods list so a missing goodsFrontResDtoList key gives an empty list, not
     * null.
     */
    public RushGoodsDayListModel(){
        goodsFrontResDtoList = new ArrayList<>();
    }

    public int getActivityId() {
        return activityId;
    }

    public Long getEndTime() {
        return endTime;
    }

    public List<RushGoodsModel> getGoodsFrontResDtoList() {
        return goodsFrontResDtoList;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setGoodsFrontResDtoList(List<RushGoodsModel> goodsFrontResDtoList) {
        this.goodsFrontResDtoList = goodsFrontResDtoList;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }
}
