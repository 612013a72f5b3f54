package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Uses the same keys as QuickPayBankCardItemModel, but every getter returns the stored value
 * unchanged. Code moving between the two classes must map the card type code itself.
 */
public class QuickPayBankCardModel {

    @SerializedName("bankCardId")
    @Expose
    private String bankCardId;
    @SerializedName("bankCardNo")
    @Expose
    private String bankCardNo;
    @SerializedName("bankCardStatus")
    @Expose
    private String bankCardStatus;
    @SerializedName("bankCardType")
    @Expose
    private String bankCardType;
    @SerializedName("bankCode")
    @Expose
    private String bankCode;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("dayAmountLimit")
    @Expose
    private String dayAmountLimit;
    @SerializedName("monthAmountLimit")
    @Expose
    private String monthAmountLimit;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("singleAmountLimit")
    @Expose
    private String singleAmountLimit;

    /**
     * @return The bankCardId
     */
    public String getBankCardId() {
        return bankCardId;
    }

    /**
     * @param bankCardId The bankCardId
     */
    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    /**
     * @return The bankCardNo
     */
    public String getBankCardNo() {
        return bankCardNo;
    }

    /**
     * @param bankCardNo The bankCardNo
     */
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * @return The bankCardStatus
     */
    public String getBankCardStatus() {
        return bankCardStatus;
    }

    /**
     * @param bankCardStatus The bankCardStatus
     */
    public void setBankCardStatus(String bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    /**
     * @return The bankCardType
     */
    public String getBankCardType() {
        // Returns the raw value, which may be null. The item model's getter instead converts
        // "DEBIT" to 借记卡 and throws on null.
        return bankCardType;
    }

    /**
     * @param bankCardType The bankCardType
     */
    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    /**
     * @return The bankCode
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * @param bankCode The bankCode
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * @return The bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @param bankName The bankName
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @return The dayAmountLimit
     */
    public String getDayAmountLimit() {
        // The three limits are strings, not numbers. Compared as text, "500" sorts after "1000",
        // so parse them before any comparison.
        return dayAmountLimit;
    }

    /**
     * @param dayAmountLimit The dayAmountLimit
     */
    public void setDayAmountLimit(String dayAmountLimit) {
        this.dayAmountLimit = dayAmountLimit;
    }

    /**
     * @return The monthAmountLimit
     */
    public String getMonthAmountLimit() {
        return monthAmountLimit;
    }

    /**
     * @param monthAmountLimit The monthAmountLimit
     */
    public void setMonthAmountLimit(String monthAmountLimit) {
        this.monthAmountLimit = monthAmountLimit;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return The singleAmountLimit
     */
    public String getSingleAmountLimit() {
        return singleAmountLimit;
    }

    /**
     * @param singleAmountLimit The singleAmountLimit
     */
    public void setSingleAmountLimit(String singleAmountLimit) {
        this.singleAmountLimit = singleAmountLimit;
    }
}
