/*
 * Holds one quick-pay bank card entry as Gson maps it from camelCase JSON keys such as bankCardNo
 * and dayAmountLimit, keeping every value as a String. Only getBankCardType transforms its field,
 * turning a type code into a display label, and every other accessor passes its field through
 * unchanged. QuickPayBankCardListModel carries a list of these entries, and unlike
 * QJSBankCardItemModel this class does not implement Serializable.
 */
package com.galmetia.elife.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class QuickPayBankCardItemModel {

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
    /**
     * The three limits are raw strings from the response, so callers that compare or add amounts
     * must parse them and handle null or non-numeric text.
     */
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
        // Upper-cases with Locale.ROOT before comparing, so "debit", "Debit" and "DEBIT" all give
        // 借记卡 (debit card), and the result does not depend on the device language: under a Turkish
        // locale "debit" would upper-case to "DEBİT" and miss the match. Any other value,
        // including "CREDIT" or "", gives 信用卡 (credit card). The field must be non-null because
        // toUpperCase is called on it.
        return TextUtils.equals(bankCardType.toUpperCase(Locale.ROOT), "DEBIT") ? "借记卡" : "信用卡";
    }

    /**
     * @param bankCardType The bankCardType
     */
    public void setBankCardType(String bankCardType) {
        // Stores the raw code; the label conversion happens only on read, so Gson, which reads
        // fields directly, writes out the code rather than the label.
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
