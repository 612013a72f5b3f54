/*
 * Wraps one page of points history: a list of AccumulatedPointsItemModel entries plus the paging
 * data, read from the keys integralList and pageInfo.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccumulatedPointsListModel {
    @SerializedName("integralList")
    @Expose
    private List<AccumulatedPointsItemModel> integralList = null;
    @SerializedName("pageInfo")
    @Expose
    private PageInfoDtoModel pageInfo;

    public List<AccumulatedPointsItemModel> getIntegralList() {
        return integralList;
    }

    public PageInfoDtoModel getPageInfo() {
        return pageInfo;
    }

    public void setIntegralList(List<AccumulatedPointsItemModel> integralList) {
        this.integralList = integralList;
    }

    public void setPageInfo(PageInfoDtoModel pageInfo) {
        this.pageInfo = pageInfo;
    }
}
