/*
 * Carries the figures of one loan as Gson maps them: amounts, rates, per-term values, integer type
 * codes and ids. Every field is boxed, so an absent key reads as null through its getter. No
 * method computes or checks one figure against another; totals and per-term values arrive as
 * separate fields. The Integer type fields stay raw codes with no enum mapping, unlike the status
 * fields in the loan order models.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class LoanRateModel {

    /* 借款金额 */
    @Expose
    private Double borrowAmount;

    /* 借款订单号 */
    @Expose
    private String borrowId;

    /* 借款利率 */
    @Expose
    private Double borrowRate;

    /* 借款类型 */
    @Expose
    private Integer borrowType;

    /* 借款人userId */
    @Expose
    private String borrowerId;

    /* 服务费（总计） */
    @Expose
    private Double factorageAmount;

    /* 服务费利率 */
    @Expose
    private Double factorageRate;

    /* 还款类型 */
    @Expose
    private Integer installmentType;

    /* 实际到账金额 */
    @Expose
    private Double payAmount;

    /* 还款 */
    @Expose
    private Double repayAmount;

    /* 每期还款 */
    @Expose
    private Double repayAmountPerTerm;

    /* 还款方式 */
    @Expose
    private Integer repayType;

    /* 手续费（总计） */
    @Expose
    private Double serviceAmount;

    /* 手续费（每期） */
    @Expose
    private Double serviceAmountPerTerm;

    public Double getBorrowAmount() {
        return borrowAmount;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public Double getBorrowRate() {
        return borrowRate;
    }

    /**
     * Returns the raw code with no mapping; borrowType, installmentType and repayType all behave
     * this way, and null means the key was absent.
     */
    public Integer getBorrowType() {
        return borrowType;
    }

    public String getBorrowerId() {
        return borrowerId;
    }

    /**
     * factorageAmount and serviceAmount are separate totals, each with its own setter; neither is
     * derived from the other or from a rate.
     */
    public Double getFactorageAmount() {
        return factorageAmount;
    }

    public Double getFactorageRate() {
        return factorageRate;
    }

    public Integer getInstallmentType() {
        return installmentType;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public Double getRepayAmount() {
        return repayAmount;
    }

    /**
     * Returned as stored. This class never multiplies it by a term count, so nothing here keeps it
     * consistent with repayAmount.
     */
    public Double getRepayAmountPerTerm() {
        return repayAmountPerTerm;
    }

    public Integer getRepayType() {
        return repayType;
    }

    /**
     * Returned as stored; serviceAmountPerTerm is a separate field and is not computed from this
     * total.
     */
    public Double getServiceAmount() {
        return serviceAmount;
    }

    public Double getServiceAmountPerTerm() {
        return serviceAmountPerTerm;
    }

    public void setBorrowAmount(Double borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public void setBorrowRate(Double borrowRate) {
        this.borrowRate = borrowRate;
    }

    public void setBorrowType(Integer borrowType) {
        this.borrowType = borrowType;
    }

    public void setBorrowerId(String borrowerId) {
        this.borrowerId = borrowerId;
    }

    public void setFactorageAmount(Double factorageAmount) {
        this.factorageAmount = factorageAmount;
    }

    public void setFactorageRate(Double factorageRate) {
        this.factorageRate = factorageRate;
    }

    public void setInstallmentType(Integer installmentType) {
        this.installmentType = installmentType;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public void setRepayAmount(Double repayAmount) {
        this.repayAmount = repayAmount;
    }

    public void setRepayAmountPerTerm(Double repayAmountPerTerm) {
        this.repayAmountPerTerm = repayAmountPerTerm;
    }

    public void setRepayType(Integer repayType) {
        this.repayType = repayType;
    }

    public void setServiceAmount(Double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setServiceAmountPerTerm(Double serviceAmountPerTerm) {
        this.serviceAmountPerTerm = serviceAmountPerTerm;
    }
}
