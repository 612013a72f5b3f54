/*
 * Holds one installment of a loan as Gson maps it: two ids, several amounts, overdue data, three
 * Long timestamps and a repayment status code. Every field is boxed, so an absent key leaves null
 * and the getters return it unchanged; callers that unbox amounts or dates must check for null
 * first. The status code stays an Integer and becomes the nested RepayStatus enum only in
 * getRepayStatus.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class LoanOrderStageItemModel {

    @Expose
    private String borrowId;

    @Expose
    private Double capitalAmount;

    /**
     * currentDate, repayStartDate and repayEndDate are boxed Long, unlike the primitive borrowDate
     * in LoanOrderItemModel, so a missing value shows as null instead of 0.
     */
    @Expose
    private Long currentDate;

    @Expose
    private String installmentId;

    @Expose
    private Integer no;

    @Expose
    private Double overdueAmount;

    @Expose
    private Integer overdueDays;

    @Expose
    private Double payAmount;

    @Expose
    private Long repayEndDate;

    @Expose
    private Long repayStartDate;

    /**
     * setRepayStatus stores the code without a check, and getRepayStatus converts it on each read,
     * so an out-of-range code is kept as is and only shows up as OTHER.
     */
    @Expose
    private Integer repayStatus;

    @Expose
    private Double serviceAmount;

    public String getBorrowId() {
        return borrowId;
    }

    public Double getCapitalAmount() {
        return capitalAmount;
    }

    public Long getCurrentDate() {
        return currentDate;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public Integer getNo() {
        return no;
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

    public Long getRepayEndDate() {
        return repayEndDate;
    }

    public Long getRepayStartDate() {
        return repayStartDate;
    }

    /**
     * A null repayStatus, as when the key is missing, reads as OTHER, like an unknown code.
     */
    public RepayStatus getRepayStatus() {
        return repayStatus == null ? RepayStatus.OTHER : RepayStatus.fromInt(repayStatus);
    }

    public Double getServiceAmount() {
        return serviceAmount;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public void setCapitalAmount(Double capitalAmount) {
        this.capitalAmount = capitalAmount;
    }

    public void setCurrentDate(Long currentDate) {
        this.currentDate = currentDate;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public void setNo(Integer no) {
        this.no = no;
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

    public void setRepayStartDate(Long repayStartDate) {
        this.repayStartDate = repayStartDate;
    }

    public void setRepayStatus(Integer repayStatus) {
        this.repayStatus = repayStatus;
    }

    public void setServiceAmount(Double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    /**
     * Codes 0 to 5, with OTHER listed first at 0. The numbers differ from
     * LoanOrderItemModel.BorrowStatus: for example, code 2 is WAIT_PAY here but OVERDUE there.
     */
    public enum RepayStatus {
        OTHER(0),
        OVERDUE(1),
        WAIT_PAY(2),
        PAYING(3),
        STAGES(4),
        PAID(5);

        private int code;

        RepayStatus(int code) {
            this.code = code;
        }

        /**
         * Each constant's code maps back to that constant. Any other code returns OTHER, for
         * example 6 (STAGES in BorrowStatus) or -1.
         */
        public static RepayStatus fromInt(int code) {
            switch (code) {
                case 0:
                    return OTHER;
                case 1:
                    return OVERDUE;
                case 2:
                    return WAIT_PAY;
                case 3:
                    return PAYING;
                case 4:
                    return STAGES;
                case 5:
                    return PAID;
                default:
                    return OTHER;
            }
        }

        public int getCode() {
            return code;
        }
    }
}
