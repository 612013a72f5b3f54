/*
 * Carries the parameters for a payment order as JSON: a client request number plus a nested
 * Orderinfo object. That object holds the merchant, user, card, goods, order and signature fields.
 * Unlike QJSAlipayParamModel, where the order info is one string, here Gson reads or writes a JSON
 * object whose snake_case keys map onto camelCase fields. The accessors only pass values through,
 * and every value, amounts and dates included, stays a string.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSLianlianpayParamModel {
	
	public Orderinfo getOrderinfo() {
		return orderinfo;
	}
	public String getReqno() {
		return reqno;
	}
	public void setOrderinfo(Orderinfo orderinfo) {
		this.orderinfo = orderinfo;
	}
	public void setReqno(String reqno) {
		this.reqno = reqno;
	}
	/**
	 * Nothing initializes this field, so it is null until it is set or read from JSON; check it
	 * before using getOrderinfo().
	 */
	@Expose
	@SerializedName("orderinfo")
	private Orderinfo orderinfo;// 订单信息
	@Expose
	@SerializedName("reqno")
	private String reqno;// 客户端请求号
	
	
	/**
	 * This is a non-static inner class, so code outside an instance must build it as model.new
	 * Orderinfo(). Each instance keeps a hidden reference to the outer model it was created from.
	 */
	public class Orderinfo{
		public String getAcctName() {
			return acctName;
		}

		public String getBankCode() {
			return bankCode;
		}

		public String getBusiPartner() {
			return busiPartner;
		}

		public String getCardNo() {
			return cardNo;
		}

		public String getDtOrder() {
			return dtOrder;
		}

		public String getFlagModify() {
			return flagModify;
		}

		public String getForceBank() {
			return forceBank;
		}

		public String getIdNo() {
			return idNo;
		}

		public String getIdType() {
			return idType;
		}

		public String getInfoOrder() {
			return infoOrder;
		}

		public String getMoneyOrder() {
			return moneyOrder;
		}

		public String getNameGoods() {
			return nameGoods;
		}

		public String getNoAgree() {
			return noAgree;
		}

		public String getNoGoods() {
			return noGoods;
		}

		public String getNoOrder() {
			return noOrder;
		}

		public String getNotifyUrl() {
			return notifyUrl;
		}

		public String getOidPartner() {
			return oidPartner;
		}

		public String getPayType() {
			return payType;
		}

		public String getRiskItem() {
			return riskItem;
		}

		public String getSign() {
			return sign;
		}

		public String getSignType() {
			return signType;
		}

		public String getUserId() {
			return userId;
		}

		public String getValidOrder() {
			return validOrder;
		}

		public void setAcctName(String acctName) {
			this.acctName = acctName;
		}

		public void setBankCode(String bankCode) {
			this.bankCode = bankCode;
		}

		public void setBusiPartner(String busiPartner) {
			this.busiPartner = busiPartner;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public void setDtOrder(String dtOrder) {
			this.dtOrder = dtOrder;
		}

		public void setFlagModify(String flagModify) {
			this.flagModify = flagModify;
		}

		public void setForceBank(String forceBank) {
			this.forceBank = forceBank;
		}

		public void setIdNo(String idNo) {
			this.idNo = idNo;
		}

		public void setIdType(String idType) {
			this.idType = idType;
		}

		public void setInfoOrder(String infoOrder) {
			this.infoOrder = infoOrder;
		}

		public void setMoneyOrder(String moneyOrder) {
			this.moneyOrder = moneyOrder;
		}

		public void setNameGoods(String nameGoods) {
			this.nameGoods = nameGoods;
		}

		public void setNoAgree(String noAgree) {
			this.noAgree = noAgree;
		}

		public void setNoGoods(String noGoods) {
			this.noGoods = noGoods;
		}

		public void setNoOrder(String noOrder) {
			this.noOrder = noOrder;
		}

		public void setNotifyUrl(String notifyUrl) {
			this.notifyUrl = notifyUrl;
		}

		public void setOidPartner(String oidPartner) {
			this.oidPartner = oidPartner;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public void setRiskItem(String riskItem) {
			this.riskItem = riskItem;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public void setSignType(String signType) {
			this.signType = signType;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setValidOrder(String validOrder) {
			this.validOrder = validOrder;
		}

		@Expose
		@SerializedName("acct_name")
		private String acctName;// 银行账户名
		@Expose
		@SerializedName("bank_code")
		private String bankCode;// 银行代码
		@Expose
		@SerializedName("busi_partner")
		private String busiPartner;// 商户业务类型
		@Expose
		@SerializedName("card_no")
		private String cardNo;// 银行账号
		/**
		 * The order time is kept as whatever string the JSON holds; no date parsing or format
		 * check happens here.
		 */
		@Expose
		@SerializedName("dt_order")
		private String dtOrder;// 商户订单时间
		@Expose
		@SerializedName("flag_modify")
		private String flagModify;// 修改标记
		@Expose
		@SerializedName("force_bank")
		private String forceBank;// 指定银行卡
		/**
		 * The ID number and its type travel as two separate strings, and nothing here checks that
		 * they match.
		 */
		@Expose
		@SerializedName("id_no")
		private String idNo;// 证件号码
		@Expose
		@SerializedName("id_type")
		private String idType;// 证件类型
		@Expose
		@SerializedName("info_order")
		private String infoOrder;// 订单描述
		/**
		 * The amount stays a string, so its decimal text passes through exactly as given, and
		 * callers must parse it before any arithmetic.
		 */
		@Expose
		@SerializedName("money_order")
		private String moneyOrder;// 交易金额
		@Expose
		@SerializedName("name_goods")
		private String nameGoods;// 商品名称
		@Expose
		@SerializedName("no_agree")
		private String noAgree;// 协议号
		@Expose
		@SerializedName("no_goods")
		private String noGoods;// 商品编号
		@Expose
		@SerializedName("no_order")
		private String noOrder;// 商户唯一订单号
		/**
		 * Stored unchanged; nothing here checks that it is a well-formed URL.
		 */
		@Expose
		@SerializedName("notify_url")
		private String notifyUrl;// 通知商户URL
		@Expose
		@SerializedName("oid_partner")
		private String oidPartner;// 商户编号
		@Expose
		@SerializedName("pay_type")
		private String payType;// 支付类型
		@Expose
		@SerializedName("risk_item")
		private String riskItem;// 风险控制参数
		/**
		 * Held exactly as given, with its type in signType. This class neither computes nor checks
		 * the signature.
		 */
		@Expose
		@SerializedName("sign")
		private String sign;// 签名
		@Expose
		@SerializedName("sign_type")
		private String signType;// 签名类型
		@Expose
		@SerializedName("user_id")
		private String userId;// 会员编号
		@Expose
		@SerializedName("valid_order")
		private String validOrder;// 交易有效期
		

	}
}
