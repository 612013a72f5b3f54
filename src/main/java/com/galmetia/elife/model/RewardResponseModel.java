/*
 * Wraps one page of reward records: a list of RewardItemModel entries plus its PageInfoDtoModel
 * paging data read from the pageInfo key.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RewardResponseModel {

    @SerializedName("list")
    private List<RewardItemModel> list;

    @SerializedName("pageInfo")
    private PageInfoDtoModel pageInfo;

    /**
     * Starts list as an empty ArrayList so a response without a list key yields an empty page
     * rather than null; pageInfo still stays null then.
     */
    public RewardResponseModel(){
        list = new ArrayList<>();
    }


    public List<RewardItemModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfo() {
        return pageInfo;
    }

    public void setList(List<RewardItemModel> list) {
        this.list = list;
    }

    public void setPageInfo(PageInfoDtoModel pageInfo) {
        this.pageInfo = pageInfo;
    }
}
