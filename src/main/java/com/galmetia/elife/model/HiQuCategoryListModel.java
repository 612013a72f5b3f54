/*
 * Holds one page of categories: a list of HiQuCategoryItemModel entries plus paging data, read
 * from the keys list and pageInfoDto.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HiQuCategoryListModel {

    @SerializedName("list")
    @Expose
    private List<HiQuCategoryItemModel> list = new ArrayList<HiQuCategoryItemModel>();

    @SerializedName("pageInfoDto")
    @Expose
    private PageInfoDtoModel pageInfoDto;

    public List<HiQuCategoryItemModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<HiQuCategoryItemModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }

}
