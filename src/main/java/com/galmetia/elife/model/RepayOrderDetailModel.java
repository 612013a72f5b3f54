/*
 * Holds the amounts and schedule data for one repayment as Gson maps them: installment counters, a
 * loan id and an installment id, several fee amounts and a due timestamp. Every field is boxed, so
 * an absent key reads as null through its getter. Values are stored exactly as sent; no method
 * here adds up or checks the amounts.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class RepayOrderDetailModel {

    /* 期数 */
    @Expose
    private Integer allNo;

    /* 借款id */
    @Expose
    private String borrowId;

    /* 违约金（逾期金额） */
    @Expose
    private Double breachAmount;

    /* 本金金额 */
    @Expose
    private Double capitalAmount;

    /* 应还第几期 */
    @Expose
    private Integer curNo;

    /* 还款计划id */
    @Expose
    private String installmentId;

    /* 逾期费（罚息） */
    @Expose
    private Double overdueAmount;

    /* 逾期天数 */
    @Expose
    private Integer overdueDays;

    /* 应还总金额 */
    @Expose
    private Double payAmount;

    /* 还款日期 */
    @Expose
    private Long repayEndDate;

    /* 服务费 */
    @Expose
    private Double serviceAmount;

    public Integer getAllNo() {
        return allNo;
    }

    public String getBorrowId() {
        return borrowId;
    }

    /**
     * breachAmount and overdueAmount are separate fields with separate setters; nothing here
     * combines them.
     */
    public Double getBreachAmount() {
        return breachAmount;
    }

    public Double getCapitalAmount() {
        return capitalAmount;
    }

    public Integer getCurNo() {
        return curNo;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public Double getOverdueAmount() {
        return overdueAmount;
    }

    public Integer getOverdueDays() {
        return overdueDays;
    }

    /**
     * Returned as stored; it is not checked against capitalAmount plus serviceAmount,
     * overdueAmount and breachAmount.
     */
    public Double getPayAmount() {
        return payAmount;
    }

    /**
     * A Long rather than a long, so a missing due date reads as null.
     */
    public Long getRepayEndDate() {
        return repayEndDate;
    }

    public Double getServiceAmount() {
        return serviceAmount;
    }

    public void setAllNo(Integer allNo) {
        this.allNo = allNo;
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

    public void setCurNo(Integer curNo) {
        this.curNo = curNo;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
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

    public void setRepayEndDate(Long repayEndDate) {
        this.repayEndDate = repayEndDate;
    }

    public void setServiceAmount(Double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }
}
