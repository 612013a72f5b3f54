/*
 * Pairs a list of JoinUserModel entries with a PageInfoDtoModel, both filled by Gson from the list
 * and pageInfoDto keys.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsersThisPeriodModel {
    /**
     * This field has no initializer, so it is null when the key is missing or before setList is
     * called, and callers cannot iterate it without checking.
     */
    @Expose
    @SerializedName("list")
    private List<JoinUserModel> list;
    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    /**
     *
     * @return
     * The list
     */
    public List<JoinUserModel> getList() {
        return list;
    }

    /**
     *
     * @param list
     * The list
     */
    public void setList(List<JoinUserModel> list) {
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
