/*
 * Maps a payment parameter response into a two-level object: the outer model carries reqno and an
 * orderinfo object, and Gson fills the nested Orderinfo from the orderinfo key. Every Orderinfo
 * value, money_order and dt_order included, is kept as a String exactly as received, with
 * snake_case JSON keys mapped to camelCase fields. No accessor converts or checks a value, so
 * whatever the response holds, including null for an absent key, is what the getters return.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSLianlianpayParamModel {

    @SerializedName("orderinfo")
    @Expose
    private Orderinfo orderinfo;
    @SerializedName("reqno")
    @Expose
    private String reqno;

    public Orderinfo getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(Orderinfo orderinfo) {
        this.orderinfo = orderinfo;
    }

    public String getReqno() {
        return reqno;
    }

    public void setReqno(String reqno) {
        this.reqno = reqno;
    }

    /**
     * Declared as a non-static inner class, so an Orderinfo built with new needs an enclosing
     * QJSLianlianpayParamModel instance, written as outer.new Orderinfo().
     */
    public class Orderinfo {

        /**
         * acct_name, id_type and id_no are plain strings that the getters return exactly as
         * stored.
         */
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
         * dt_order is kept as raw text rather than a date type, so its format is whatever the
         * response uses, and any parsing of it is not done in this class.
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
         * The amount arrives as text; turning it into a number is left to the code that reads it.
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
         * notify_url is a plain string field, and no URL parsing or validation happens here.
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
         * The sign and sign_type values are held as received; nothing in this class computes them,
         * so changing another field after reading does not change sign.
         */
        @SerializedName("sign")
        @Expose
        private String sign;
        @SerializedName("sign_type")
        @Expose
        private String signType;
        /**
         * user_id is kept as a String, so a numeric identifier keeps any leading zeros as sent.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * valid_order, like the other fields, is not converted to a number or duration here.
         */
        @SerializedName("valid_order")
        @Expose
        private String validOrder;

        /**
         * Each getter and setter below maps one field one-to-one, with no trimming, defaulting or
         * null handling.
         */
        public String getAcctName() {
            return acctName;
        }

        public void setAcctName(String acctName) {
            this.acctName = acctName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBusiPartner() {
            return busiPartner;
        }

        public void setBusiPartner(String busiPartner) {
            this.busiPartner = busiPartner;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getDtOrder() {
            return dtOrder;
        }

        public void setDtOrder(String dtOrder) {
            this.dtOrder = dtOrder;
        }

        public String getFlagModify() {
            return flagModify;
        }

        public void setFlagModify(String flagModify) {
            this.flagModify = flagModify;
        }

        public String getForceBank() {
            return forceBank;
        }

        public void setForceBank(String forceBank) {
            this.forceBank = forceBank;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getInfoOrder() {
            return infoOrder;
        }

        public void setInfoOrder(String infoOrder) {
            this.infoOrder = infoOrder;
        }

        public String getMoneyOrder() {
            return moneyOrder;
        }

        public void setMoneyOrder(String moneyOrder) {
            this.moneyOrder = moneyOrder;
        }

        public String getNameGoods() {
            return nameGoods;
        }

        public void setNameGoods(String nameGoods) {
            this.nameGoods = nameGoods;
        }

        public String getNoAgree() {
            return noAgree;
        }

        public void setNoAgree(String noAgree) {
            this.noAgree = noAgree;
        }

        public String getNoGoods() {
            return noGoods;
        }

        public void setNoGoods(String noGoods) {
            this.noGoods = noGoods;
        }

        public String getNoOrder() {
            return noOrder;
        }

        public void setNoOrder(String noOrder) {
            this.noOrder = noOrder;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public String getOidPartner() {
            return oidPartner;
        }

        public void setOidPartner(String oidPartner) {
            this.oidPartner = oidPartner;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getRiskItem() {
            return riskItem;
        }

        public void setRiskItem(String riskItem) {
            this.riskItem = riskItem;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getValidOrder() {
            return validOrder;
        }

        public void setValidOrder(String validOrder) {
            this.validOrder = validOrder;
        }

    }
}
