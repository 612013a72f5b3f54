/*
 * Carries one page of goods items and its page record as mapped from the JSON keys "list" and
 * "pageInfoDto". The list starts empty, so a missing key still yields an empty list.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupMallHotGoodsResponseModel {
    @SerializedName("list")
    @Expose
    private List<GroupMallGoodsModel> list = new ArrayList<GroupMallGoodsModel>();
    @SerializedName("pageInfoDto")
    @Expose
    private PageInfoDtoModel pageInfoDto;

    public List<GroupMallGoodsModel> getList() {
        return list;
    }

    public void setList(List<GroupMallGoodsModel> list) {
        this.list = list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
