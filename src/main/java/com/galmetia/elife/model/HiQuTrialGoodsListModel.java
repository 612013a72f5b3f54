/*
 * Holds one page of trial goods as HiQuTrialGoodsItemModel summaries with paging info, bound to
 * the list and pageInfoDto JSON keys.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Hi趣试用商品列表 model
 */
public class HiQuTrialGoodsListModel {
    /**
     * Empty by default, so iterating a parsed model that lacks the key is fine; the getter returns
     * the live list.
     */
    @Expose
    @SerializedName("list")
    private List<HiQuTrialGoodsItemModel> list = new ArrayList<>();

    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public List<HiQuTrialGoodsItemModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<HiQuTrialGoodsItemModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
