/*
 * Holds a page whose "list" entries are PointsRewardTaskListModel objects, each with its own daily
 * and other task lists, plus the object under "pageInfoDto".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PointsRewardTaskModel {

    /**
     * Empty by default, so an absent key yields no groups rather than null.
     */
    @Expose
    @SerializedName("list")
    private List<PointsRewardTaskListModel> list = new ArrayList<>();

    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public List<PointsRewardTaskListModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<PointsRewardTaskListModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
