/*
 * Holds one page of a trial's applicants as HiQuTrialGoodsApplyUserItemModel entries with paging
 * info, under the list and pageInfoDto JSON keys.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Hi趣试用申请的用户列表 Model
 */
public class HiQuTrialGoodsApplyUserListModel {

    /**
     * Defaults to an empty list when the key is absent, though setList can still store null.
     */
    @Expose
    @SerializedName("list")
    private List<HiQuTrialGoodsApplyUserItemModel> list = new ArrayList<>();

    /**
     * No default, so null when the key is absent.
     */
    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public List<HiQuTrialGoodsApplyUserItemModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<HiQuTrialGoodsApplyUserItemModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
