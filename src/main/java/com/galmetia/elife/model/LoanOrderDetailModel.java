/*
 * Gson-mapped detail of one loan order: counts, amounts, a rate, a date as a long and a status
 * string. The status is stored as the raw string and turned into a BorrowStatus on every
 * getBorrowStatus call, while setBorrowStatus takes the string, so the getter and setter use
 * different types.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class LoanOrderDetailModel {

    @Expose
    private Integer allNo;          // 总期数
    @Expose
    private Double borrowAmount;    // 借款金额
    /**
     * Primitive long, unlike the boxed fields, so a missing key leaves 0 rather than null.
     */
    @Expose
    private long borrowDate;
    @Expose
    private String borrowId;        // 借款编号
    @Expose
    private Double borrowRate;      // 利率
    @Expose
    private String borrowStatus;    // 状态
    /**
     * curNo and allNo are separate boxed values, and nothing here keeps curNo within allNo.
     */
    @Expose
    private Integer curNo;          // 当前期数
    @Expose
    private Double overdueAmount;   // 逾期费
    @Expose
    private Integer overdueDays;    // 逾期天数
    @Expose
    private Double payAmount;       // 未付款金额
    @Expose
    private Double serviceAmount;   // 服务费

    public Integer getAllNo() {
        return allNo;
    }

    public Double getBorrowAmount() {
        return borrowAmount;
    }

    public long getBorrowDate() {
        return borrowDate;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public Double getBorrowRate() {
        return borrowRate;
    }

    /**
     * Converts on each call; a null borrowStatus makes the switch in fromString throw
     * NullPointerException, so the field must be set first.
     */
    public BorrowStatus getBorrowStatus() {
        return BorrowStatus.fromString(borrowStatus);
    }

    public Integer getCurNo() {
        return curNo;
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

    public Double getServiceAmount() {
        return serviceAmount;
    }

    public void setAllNo(Integer allNo) {
        this.allNo = allNo;
    }

    public void setBorrowAmount(Double borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public void setBorrowDate(long borrowDate) {
        this.borrowDate = borrowDate;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public void setBorrowRate(Double borrowRate) {
        this.borrowRate = borrowRate;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public void setCurNo(Integer curNo) {
        this.curNo = curNo;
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

    public void setServiceAmount(Double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    /**
     * Each constant keeps its wire string in code; OTHER uses "0" and also takes every unknown
     * string.
     */
    public enum BorrowStatus {
        BORROWING("1"),
        OVERDUE("2"),
        WAIT_PAY("3"),
        PAYING("4"),
        PAID("5"),
        STAGES("6"),
        BORROW_FAILED("7"),
        OTHER("0");

        private String code;

        BorrowStatus(String code) {
            this.code = code;
        }

        /**
         * Uses a fixed switch rather than the code fields, so a new constant needs a matching
         * case. For example, "6" gives STAGES, while "9" and "0" both give OTHER, which then
         * reports "0" from getCode.
         */
        public static BorrowStatus fromString(String code) {
            switch (code) {
                case "1":
                    return BORROWING;
                case "2":
                    return OVERDUE;
                case "3":
                    return WAIT_PAY;
                case "4":
                    return PAYING;
                case "5":
                    return PAID;
                case "6":
                    return STAGES;
                case "7":
                    return BORROW_FAILED;
                case "0":
                    return OTHER;
                default:
                    return OTHER;
            }
        }

        /**
         * Returns the stored wire string, so fromString(c.getCode()) gives back c for every
         * constant.
         */
        public String getCode() {
            return code;
        }
    }

}
