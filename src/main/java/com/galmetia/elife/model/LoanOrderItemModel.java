/*
 * Holds one loan order as Gson maps it from JSON: amounts, a rate, a date, an id, two installment
 * counters, overdue data and a status code. Each field carries @Expose, so a Gson instance built
 * to exclude unmarked fields still reads and writes all of them. The status stays a raw Integer
 * and becomes the nested BorrowStatus enum only when it is read, so an unknown or absent code
 * never makes parsing fail.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class LoanOrderItemModel {

    @Expose
    private Integer allNo;

    @Expose
    private Double borrowAmount;

    /**
     * The only primitive field in this class, so an absent key leaves it at 0 rather than null,
     * and getBorrowDate cannot tell a missing date from a zero one.
     */
    @Expose
    private long borrowDate;

    @Expose
    private String borrowId;

    @Expose
    private Double borrowRate;

    /**
     * Raw code as received: setBorrowStatus takes this Integer while getBorrowStatus returns the
     * enum, so a value that is set and then read back changes type.
     */
    @Expose
    private Integer borrowStatus;

    @Expose
    private Integer curNo;

    @Expose
    private Double overdueAmount;

    @Expose
    private Integer overdueDays;

    @Expose
    private Double payAmount;

    @Expose
    private Double serviceAmount;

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
     * A null borrowStatus, as when the key is missing, reads as OTHER, like an unknown code.
     */
    public BorrowStatus getBorrowStatus() {
        return borrowStatus == null ? BorrowStatus.OTHER : BorrowStatus.fromInt(borrowStatus);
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

    public void setBorrowStatus(Integer borrowStatus) {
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
     * Codes 0 to 7, one per constant. The numbering differs from
     * LoanOrderStageItemModel.RepayStatus, where OVERDUE is 1 rather than 2, so a code from one
     * enum must not be read with the other.
     */
    public enum BorrowStatus {
        BORROWING(1),
        OVERDUE(2),
        WAIT_PAY(3),
        PAYING(4),
        PAID(5),
        STAGES(6),
        BORROW_FAILED(7),
        OTHER(0);

        private int code;

        BorrowStatus(int code) {
            this.code = code;
        }

        /**
         * Maps a code back to its constant, so fromInt(c.getCode()) returns c for every constant.
         * Any code outside 0 to 7, such as 9 or -1, falls to OTHER, just as 0 does.
         */
        public static BorrowStatus fromInt(int code) {
            switch (code) {
                case 0:
                    return OTHER;
                case 1:
                    return BORROWING;
                case 2:
                    return OVERDUE;
                case 3:
                    return WAIT_PAY;
                case 4:
                    return PAYING;
                case 5:
                    return PAID;
                case 6:
                    return STAGES;
                case 7:
                    return  BORROW_FAILED;
                default:
                    return OTHER;
            }
        }

        public int getCode() {
            return code;
        }
    }
}
