/*
 * Gson-mapped fund record entry with a status code, an order date, a remark and a trade amount.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundRecordItemModel {

    @Expose
    @SerializedName("dealStatus")
    private Integer dealStatus;

    /**
     * orderDate arrives as a JSON number held in a Long, and nothing here converts it into a date.
     * Like the other boxed fields, it is null when absent.
     */
    @Expose
    @SerializedName("orderDate")
    private Long orderDate;

    @Expose
    @SerializedName("remark")
    private String remark;

    @Expose
    @SerializedName("tradeAmount")
    private Double tradeAmount;

    public Integer getDealStatus() {
        return dealStatus;
    }

    public Long getOrderDate() {
        return orderDate;
    }

    public String getRemark() {
        return remark;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }

    public void setDealStatus(Integer dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setOrderDate(Long orderDate) {
        this.orderDate = orderDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

}
