/*
 * Carries one page of invite entries: the item list plus the paging data read from the pageInfo
 * key.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InviteListResponseModel {

    @SerializedName("pageInfo")
    @Expose
    private PageInfoDtoModel pageInfo;
    /**
     * Starts as an empty list, so an absent list key yields no entries rather than null; the
     * getter returns this same list object.
     */
    @SerializedName("list")
    @Expose
    private List<InviteListItemModel> list = new ArrayList<InviteListItemModel>();

    /**
     * 
     * @return
     *     The list
     */
    public List<InviteListItemModel> getList() {
        return list;
    }

    /**
     * 
     * @return
     *     The pageInfo
     */
    public PageInfoDtoModel getPageInfo() {
        return pageInfo;
    }

    /**
     * 
     * @param list
     *     The list
     */
    public void setList(List<InviteListItemModel> list) {
        this.list = list;
    }

    /**
     * 
     * @param pageInfo
     *     The pageInfo
     */
    public void setPageInfo(PageInfoDtoModel pageInfo) {
        this.pageInfo = pageInfo;
    }

}
