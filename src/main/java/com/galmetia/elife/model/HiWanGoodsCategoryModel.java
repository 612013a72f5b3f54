/*
 * Carries one page of goods categories: the list entries plus the paging data read from the
 * pageInfoDto key.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HiWanGoodsCategoryModel {

    /**
     * The JSON key here is pageInfoDto, while InviteListResponseModel binds the same
     * PageInfoDtoModel type to the key pageInfo, so the two responses cannot share one key name.
     */
    @SerializedName("pageInfoDto")
    @Expose
    private PageInfoDtoModel pageInfoDto;

    @SerializedName("list")
    @Expose
    private List<HiWanGoodsCategoryItemModel> list = new ArrayList<HiWanGoodsCategoryItemModel>();

    /**
     * 
     * @return
     *     The list
     */
    public List<HiWanGoodsCategoryItemModel> getList() {
        return list;
    }

    /**
     * 
     * @return
     *     The pageInfoDto
     */
    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    /**
     * 
     * @param list
     *     The list
     */
    public void setList(List<HiWanGoodsCategoryItemModel> list) {
        this.list = list;
    }

    /**
     *
     * @param pageInfoDto
     *     The pageInfoDto
     */
    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }

}
