package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LianlianPayParamModel {

    @SerializedName("acct_name")
    @Expose
    private String acctName;
    @SerializedName("bank_code")
    @Expose
    private String bankCode;
    @SerializedName("busi_partner")
    @Expose
    private String busiPartner;
    @SerializedName("card_no")
    @Expose
    private String cardNo;
    /**
     * dt_order and valid_order are text as sent; no date parsing or validation happens here.
     */
    @SerializedName("dt_order")
    @Expose
    private String dtOrder;
    @SerializedName("flag_modify")
    @Expose
    private String flagModify;
    @SerializedName("force_bank")
    @Expose
    private String forceBank;
    @SerializedName("id_no")
    @Expose
    private String idNo;
    @SerializedName("id_type")
    @Expose
    private String idType;
    @SerializedName("info_order")
    @Expose
    private String infoOrder;
    /**
     * Every field is a String, so the amount keeps the exact text received. For example, "10.00"
     * stays "10.00" instead of becoming the double 10.0.
     */
    @SerializedName("money_order")
    @Expose
    private String moneyOrder;
    @SerializedName("name_goods")
    @Expose
    private String nameGoods;
    @SerializedName("no_agree")
    @Expose
    private String noAgree;
    @SerializedName("no_goods")
    @Expose
    private String noGoods;
    @SerializedName("no_order")
    @Expose
    private String noOrder;
    /**
     * notify_url is carried as plain text; nothing here checks its form.
     */
    @SerializedName("notify_url")
    @Expose
    private String notifyUrl;
    @SerializedName("oid_partner")
    @Expose
    private String oidPartner;
    @SerializedName("pay_type")
    @Expose
    private String payType;
    @SerializedName("risk_item")
    @Expose
    private String riskItem;
    /**
     * sign and sign_type travel with the other values. This class computes and checks nothing; it
     * only carries what it is given.
     */
    @SerializedName("sign")
    @Expose
    private String sign;
    @SerializedName("sign_type")
    @Expose
    private String signType;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("valid_order")
    @Expose
    private String validOrder;

    /**
     * 
     * @return
     *     The acctName
     */
    public String getAcctName() {
        return acctName;
    }

    /**
     * 
     * @return
     *     The bankCode
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * 
     * @return
     *     The busiPartner
     */
    public String getBusiPartner() {
        return busiPartner;
    }

    /**
     * 
     * @return
     *     The cardNo
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * 
     * @return
     *     The dtOrder
     */
    public String getDtOrder() {
        return dtOrder;
    }

    /**
     * 
     * @return
     *     The flagModify
     */
    public String getFlagModify() {
        return flagModify;
    }

    /**
     * 
     * @return
     *     The forceBank
     */
    public String getForceBank() {
        return forceBank;
    }

    /**
     * 
     * @return
     *     The idNo
     */
    public String getIdNo() {
        return idNo;
    }

    /**
     * 
     * @return
     *     The idType
     */
    public String getIdType() {
        return idType;
    }

    /**
     * 
     * @return
     *     The infoOrder
     */
    public String getInfoOrder() {
        return infoOrder;
    }

    /**
     * 
     * @return
     *     The moneyOrder
     */
    public String getMoneyOrder() {
        return moneyOrder;
    }

    /**
     * 
     * @return
     *     The nameGoods
     */
    public String getNameGoods() {
        return nameGoods;
    }

    /**
     * 
     * @return
     *     The noAgree
     */
    public String getNoAgree() {
        return noAgree;
    }

    /**
     * 
     * @return
     *     The noGoods
     */
    public String getNoGoods() {
        return noGoods;
    }

    /**
     * 
     * @return
     *     The noOrder
     */
    public String getNoOrder() {
        return noOrder;
    }

    /**
     * 
     * @return
     *     The notifyUrl
     */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * 
     * @return
     *     The oidPartner
     */
    public String getOidPartner() {
        return oidPartner;
    }

    /**
     * 
     * @return
     *     The payType
     */
    public String getPayType() {
        return payType;
    }

    /**
     * 
     * @return
     *     The riskItem
     */
    public String getRiskItem() {
        return riskItem;
    }

    /**
     * 
     * @return
     *     The sign
     */
    public String getSign() {
        return sign;
    }

    /**
     * 
     * @return
     *     The signType
     */
    public String getSignType() {
        return signType;
    }

    /**
     * 
     * @return
     *     The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 
     * @return
     *     The validOrder
     */
    public String getValidOrder() {
        return validOrder;
    }

    /**
     * 
     * @param acctName
     *     The acctName
     */
    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    /**
     * 
     * @param bankCode
     *     The bankCode
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * 
     * @param busiPartner
     *     The busiPartner
     */
    public void setBusiPartner(String busiPartner) {
        this.busiPartner = busiPartner;
    }

    /**
     * 
     * @param cardNo
     *     The cardNo
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * 
     * @param dtOrder
     *     The dtOrder
     */
    public void setDtOrder(String dtOrder) {
        this.dtOrder = dtOrder;
    }

    /**
     * 
     * @param flagModify
     *     The flagModify
     */
    public void setFlagModify(String flagModify) {
        this.flagModify = flagModify;
    }

    /**
     * 
     * @param forceBank
     *     The forceBank
     */
    public void setForceBank(String forceBank) {
        this.forceBank = forceBank;
    }

    /**
     * 
     * @param idNo
     *     The idNo
     */
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * 
     * @param idType
     *     The idType
     */
    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * 
     * @param infoOrder
     *     The infoOrder
     */
    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    /**
     * 
     * @param moneyOrder
     *     The moneyOrder
     */
    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    /**
     * 
     * @param nameGoods
     *     The nameGoods
     */
    public void setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
    }

    /**
     * 
     * @param noAgree
     *     The noAgree
     */
    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }

    /**
     * 
     * @param noGoods
     *     The noGoods
     */
    public void setNoGoods(String noGoods) {
        this.noGoods = noGoods;
    }

    /**
     * 
     * @param noOrder
     *     The noOrder
     */
    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    /**
     * 
     * @param notifyUrl
     *     The notifyUrl
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * 
     * @param oidPartner
     *     The oidPartner
     */
    public void setOidPartner(String oidPartner) {
        this.oidPartner = oidPartner;
    }

    /**
     * 
     * @param payType
     *     The payType
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * 
     * @param riskItem
     *     The riskItem
     */
    public void setRiskItem(String riskItem) {
        this.riskItem = riskItem;
    }

    /**
     * 
     * @param sign
     *     The sign
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 
     * @param signType
     *     The signType
     */
    public void setSignType(String signType) {
        this.signType = signType;
    }

    /**
     * 
     * @param userId
     *     The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 
     * @param validOrder
     *     The validOrder
     */
    public void setValidOrder(String validOrder) {
        this.validOrder = validOrder;
    }

}
