/*
 * Carries the figures of one early-repayment order as a Gson-mapped bean: an order id, six money
 * amounts as Double, an overdue day count and an end time as Long. Every field is marked @Expose
 * and none has @SerializedName, so under Gson's default naming the JSON keys follow the Java field
 * names, and renaming a field changes the wire format.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class AdvanceRepayOrderDetailModel {

    @Expose
    private String borrowId;
    @Expose
    private Double breachAmount;    // 违约金
    @Expose
    private Double capitalAmount;   // 放款本金
    @Expose
    private Double overdueAmount;   // 逾期费
    @Expose
    private Integer overdueDays;   // 当前逾期天数
    /**
     * No amount is computed here: payAmount is stored as given, and nothing checks it against the
     * other amounts.
     */
    @Expose
    private Double payAmount;       // 还款金额
    @Expose
    private Double repayAmount;     // 归还本金和服务费总额
    /**
     * Kept as a boxed Long, so a missing key leaves it null; this class does not fix its unit.
     */
    @Expose
    private Long repayEndDate;     // 还款结束时间
    @Expose
    private Double serviceAmount;   // 服务费

    public String getBorrowId() {
        return borrowId;
    }

    public Double getBreachAmount() {
        return breachAmount;
    }

    public Double getCapitalAmount() {
        return capitalAmount;
    }

    public Double getOverdueAmount() {
        return overdueAmount;
    }

    public Integer getOverdueDays() {
        return overdueDays;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public Double getRepayAmount() {
        return repayAmount;
    }

    public Long getRepayEndDate() {
        return repayEndDate;
    }

    public Double getServiceAmount() {
        return serviceAmount;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public void setBreachAmount(Double breachAmount) {
        this.breachAmount = breachAmount;
    }

    public void setCapitalAmount(Double capitalAmount) {
        this.capitalAmount = capitalAmount;
    }

    public void setOverdueAmount(Double overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public void setOverdueDays(Integer overdueDays) {
        this.overdueDays = overdueDays;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public void setRepayAmount(Double repayAmount) {
        this.repayAmount = repayAmount;
    }

    public void setRepayEndDate(Long repayEndDate) {
        this.repayEndDate = repayEndDate;
    }

    public void setServiceAmount(Double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }
}
