/*
 * Wraps one page of goods: label entries, HiQuGoodsItemModel entries and paging info, each bound
 * to its JSON key through Gson annotations.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Hi趣商品列表 model
 */
public class HiQuGoodsListModel {
    @Expose
    @SerializedName("labelList")
    private List<HiQuGoodsLabelModel> labelList = new ArrayList<>();

    /**
     * Starts as an empty ArrayList, so a payload without a list key still yields an empty list;
     * setList can replace it with null, and the getter returns this same object, so changes made
     * through it change the model.
     */
    @Expose
    @SerializedName("list")
    private List<HiQuGoodsItemModel> list = new ArrayList<>();

    /**
     * Paging info has no default and stays null when the key is absent.
     */
    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public List<HiQuGoodsLabelModel> getLabelList() {
        return labelList;
    }

    public List<HiQuGoodsItemModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setLabelList(List<HiQuGoodsLabelModel> labelList) {
        this.labelList = labelList;
    }

    public void setList(List<HiQuGoodsItemModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
