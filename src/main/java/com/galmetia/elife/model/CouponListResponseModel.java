/*
 * Holds one page of coupons: a list of CouponDetailModel entries and the paging data, read from
 * the keys list and pageInfoDto.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CouponListResponseModel {

    /**
     * The field is pageInfo but the JSON key is pageInfoDto; renaming the field leaves the key
     * unchanged.
     */
    @SerializedName("pageInfoDto")
    @Expose
    private PageInfoDtoModel pageInfo;

    @SerializedName("list")
    @Expose
    private List<CouponDetailModel> list = new ArrayList<>();

    public PageInfoDtoModel getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoDtoModel pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<CouponDetailModel> getList() {
        return list;
    }

    public void setList(List<CouponDetailModel> list) {
        this.list = list;
    }

}
