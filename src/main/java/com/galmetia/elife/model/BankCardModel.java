/*
 * Gson-mapped bean for one bank card: six String fields and two Integer codes, bankCardType and
 * isbinded. Each field carries @SerializedName with its own name, so the JSON keys, including the
 * lower-case isbinded, stay fixed if a field is renamed.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankCardModel {

    @Expose
    @SerializedName("bankCardCode")
    private String bankCardCode;

    @Expose
    @SerializedName("bankCardId")
    private String bankCardId;

    @Expose
    @SerializedName("bankCardName")
    private String bankCardName;

    /**
     * bankCardNo and bankCardId are separate keys, and neither is derived from the other.
     */
    @Expose
    @SerializedName("bankCardNo")
    private String bankCardNo;

    /**
     * Integer codes are stored raw with no enum mapping here, so their meanings live with the code
     * that reads them; each is null when its key is missing.
     */
    @Expose
    @SerializedName("bankCardType")
    private Integer bankCardType;

    /**
     * The key is spelled isbinded on the wire, and the accessor names follow that spelling as
     * getIsbinded and setIsbinded.
     */
    @Expose
    @SerializedName("isbinded")
    private Integer isbinded;

    @Expose
    @SerializedName("noAgree")
    private String noAgree;

    @Expose
    @SerializedName("phone")
    private String phone;

    public String getBankCardCode() {
        return bankCardCode;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public Integer getBankCardType() {
        return bankCardType;
    }

    public Integer getIsbinded() {
        return isbinded;
    }

    public String getNoAgree() {
        return noAgree;
    }

    public String getPhone() {
        return phone;
    }

    public void setBankCardCode(String bankCardCode) {
        this.bankCardCode = bankCardCode;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardType(Integer bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setIsbinded(Integer isbinded) {
        this.isbinded = isbinded;
    }

    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
