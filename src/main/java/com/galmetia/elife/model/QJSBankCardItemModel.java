/*
 * Holds one bank card entry as Gson maps it from JSON keys such as bankcardid and
 * day_amount_limit, with every value, limits included, kept as a String. Only getBankcardtype
 * transforms its field; every other getter and setter reads or writes its field unchanged. The
 * class implements Serializable, so instances can go through Java object serialization, and
 * QJSBankCardListModel carries a list of them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QJSBankCardItemModel implements Serializable {

    @SerializedName("bankcardid")
    @Expose
    private String bankcardid;
    @SerializedName("bankcardno")
    @Expose
    private String bankcardno;
    @SerializedName("bankcardstatus")
    @Expose
    private String bankcardstatus;
    @SerializedName("bankcardtype")
    @Expose
    private String bankcardtype;
    @SerializedName("bankcode")
    @Expose
    private String bankcode;
    @SerializedName("bankname")
    @Expose
    private String bankname;
    /**
     * The limits stay as raw strings from the response, so a caller doing arithmetic on them has
     * to parse them and handle null or non-numeric text itself.
     */
    @SerializedName("day_amount_limit")
    @Expose
    private String dayAmountLimit;
    @SerializedName("idcardno")
    @Expose
    private String idcardno;
    @SerializedName("month_amount_limit")
    @Expose
    private String monthAmountLimit;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("single_amount_limit")
    @Expose
    private String singleAmountLimit;

    public String getBankcardid() {
        return bankcardid;
    }

    public void setBankcardid(String bankcardid) {
        this.bankcardid = bankcardid;
    }

    public String getBankcardno() {
        return bankcardno;
    }

    public void setBankcardno(String bankcardno) {
        this.bankcardno = bankcardno;
    }

    public String getBankcardstatus() {
        return bankcardstatus;
    }

    public void setBankcardstatus(String bankcardstatus) {
        this.bankcardstatus = bankcardstatus;
    }

    public String getBankcardtype() {
        // Turns the stored code into a display label: exactly "2" yields 储蓄卡 (savings card), and
        // any other value, such as "1" or "", yields 信用卡 (credit card). The field must be non-null
        // here because equals is called on it, while the setter stores the raw code untouched.
        return bankcardtype.equals("2") ? "储蓄卡" : "信用卡";
    }

    public void setBankcardtype(String bankcardtype) {
        this.bankcardtype = bankcardtype;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getDayAmountLimit() {
        return dayAmountLimit;
    }

    public void setDayAmountLimit(String dayAmountLimit) {
        this.dayAmountLimit = dayAmountLimit;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public String getMonthAmountLimit() {
        return monthAmountLimit;
    }

    public void setMonthAmountLimit(String monthAmountLimit) {
        this.monthAmountLimit = monthAmountLimit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSingleAmountLimit() {
        return singleAmountLimit;
    }

    public void setSingleAmountLimit(String singleAmountLimit) {
        this.singleAmountLimit = singleAmountLimit;
    }
}
