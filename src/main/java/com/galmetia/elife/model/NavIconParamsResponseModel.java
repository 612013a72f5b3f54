/*
 * Holds a page of NavIconParamsModel entries under "list" and the object under "pageInfoDto".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NavIconParamsResponseModel {

    /**
     * Starts empty, so an absent "list" key yields an empty list rather than null.
     */
    @Expose
    @SerializedName("list")
    private List<NavIconParamsModel> list = new ArrayList<>();

    /**
     * Here the field name matches the key "pageInfoDto", and getPageInfoDto and setPageInfoDto
     * line up with it.
     */
    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public List<NavIconParamsModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<NavIconParamsModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}
