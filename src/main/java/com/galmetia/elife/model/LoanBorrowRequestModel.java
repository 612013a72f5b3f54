/*
 * Gson-mapped request body holding a bank card number, a Double amount and three Integer codes,
 * borrowType, installmentType and type, each pinned to its JSON key by @SerializedName.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanBorrowRequestModel {

    @Expose
    @SerializedName("bankCardNo")
    private String bankCardNo;

    /**
     * Double amount, so fractional values are sent as given, with no rounding here.
     */
    @Expose
    @SerializedName("borrowAmount")
    private Double borrowAmount;

    /**
     * The three codes are raw Integers with no enum here, so any value is accepted and left for
     * the receiver to check; an unset one is null.
     */
    @Expose
    @SerializedName("borrowType")
    private Integer borrowType;

    @Expose
    @SerializedName("installmentType")
    private Integer installmentType;

    @Expose
    @SerializedName("type")
    private Integer type;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public Double getBorrowAmount() {
        return borrowAmount;
    }

    public Integer getBorrowType() {
        return borrowType;
    }

    public Integer getInstallmentType() {
        return installmentType;
    }

    public Integer getType() {
        return type;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBorrowAmount(Double borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public void setBorrowType(Integer borrowType) {
        this.borrowType = borrowType;
    }

    public void setInstallmentType(Integer installmentType) {
        this.installmentType = installmentType;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
