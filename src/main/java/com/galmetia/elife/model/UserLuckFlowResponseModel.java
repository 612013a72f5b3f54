/*
 * Holds one page of LuckGoodsModel entries together with the paging data Gson reads under
 * "pageInfoDto".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserLuckFlowResponseModel {
    /**
     * Starts as an empty list, so an absent key gives an empty list rather than null.
     */
    @Expose
    @SerializedName("list")
    private List<LuckGoodsModel> list = new ArrayList<>();

    /**
     * The JSON key "pageInfoDto" differs from the Java field name, so renaming the field doesn't
     * affect mapping but changing the annotation does.
     */
    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDtoModel;

    public List<LuckGoodsModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDtoModel() {
        return pageInfoDtoModel;
    }

    public void setList(List<LuckGoodsModel> list) {
        this.list = list;
    }

    public void setPageInfoDtoModel(PageInfoDtoModel pageInfoDtoModel) {
        this.pageInfoDtoModel = pageInfoDtoModel;
    }
}
