/*
 * Holds a page of GoodsModel entries under "list" and the object under "pageInfoDto", as read by
 * Gson.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PublishingLotteryResponseModel {

    /**
     * Starts as an empty ArrayList, so a missing "list" key leaves zero entries; setList swaps in
     * the given list as is.
     */
    @Expose
    @SerializedName("list")
    private List<GoodsModel> list = new ArrayList<>();

    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public List<GoodsModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<GoodsModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
