/*
 * Holds one page of trial applications as HiQuTrialGoodsApplyItemModel entries plus paging info,
 * mapped by Gson from the list and pageInfoDto keys.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Hi趣试用申请商品列表 Model
 */
public class HiQuTrialGoodsApplyListModel {
    /**
     * Starts empty, so an absent key gives an empty list rather than null; the getter hands out
     * this same list, not a copy.
     */
    @Expose
    @SerializedName("list")
    private List<HiQuTrialGoodsApplyItemModel> list = new ArrayList<>();

    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public List<HiQuTrialGoodsApplyItemModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<HiQuTrialGoodsApplyItemModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
