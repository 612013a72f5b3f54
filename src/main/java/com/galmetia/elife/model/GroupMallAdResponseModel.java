/*
 * Holds one page of ad entries as Gson maps them from the JSON keys "list" and "pageInfoDto". The
 * list starts as an empty ArrayList, so a response without a "list" key still gives an empty list,
 * although setList can store null. pageInfoDto stays null when its key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupMallAdResponseModel {

    @SerializedName("list")
    @Expose
    private List<GroupMallAdModel> list = new ArrayList<GroupMallAdModel>();
    @SerializedName("pageInfoDto")
    @Expose
    private PageInfoDtoModel pageInfoDto;

    /**
     *
     * @return
     * The list
     */
    public List<GroupMallAdModel> getList() {
        return list;
    }

    /**
     *
     * @param list
     * The list
     */
    public void setList(List<GroupMallAdModel> list) {
        this.list = list;
    }

    /**
     *
     * @return
     * The pageInfoDto
     */
    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    /**
     *
     * @param pageInfoDto
     * The pageInfoDto
     */
    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }

}
