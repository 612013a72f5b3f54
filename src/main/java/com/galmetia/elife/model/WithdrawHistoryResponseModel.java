/*
 * Holds a page of withdrawal records with the paging data and a total amount, all mapped by Gson
 * through @SerializedName.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryResponseModel {
    /**
     * A primitive double, so a missing key gives 0.0. It is read from JSON and is not computed
     * from list.
     */
    @SerializedName("totalWithdrawMoney")
    private double totalWithdrawMoney;

    /**
     * Bound to the JSON key "pageInfo", which differs from the field name.
     */
    @SerializedName("pageInfo")
    private PageInfoDtoModel pageInfoDto;

    /**
     * Starts empty, so a reply without "list" still yields a non-null list, and getList returns
     * this same list instance.
     */
    @SerializedName("list")
    private List<WithDrawHistoryItemModel> list = new ArrayList<>();

    public List<WithDrawHistoryItemModel> getList() {
        return list ;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public double getTotalWithdrawMoney() {
        return totalWithdrawMoney;
    }

    public void setList(List<WithDrawHistoryItemModel> list) {
        this.list  = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }

    public void setTotalWithdrawMoney(double totalWithdrawMoney) {
        this.totalWithdrawMoney = totalWithdrawMoney;
    }
}
