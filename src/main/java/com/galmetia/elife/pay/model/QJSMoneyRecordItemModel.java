/*
 * Describes one entry of an account's money record in JSON: the changed amount, the type of funds,
 * the change time, the order number, the payment channel, a payment number and a remark. Every
 * field is a string filled by Gson through its serialized name, and the accessors pass values
 * through unchanged.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 全金石 我的钱包 账户流水
 * 
 *
 */
public class QJSMoneyRecordItemModel {
	/**
	 * The amount is kept as text, so any sign and decimals appear exactly as the JSON gave them;
	 * parse it before summing.
	 */
	@Expose
	@SerializedName("amount")
	private String amount;// 变动金额
	@Expose
	@SerializedName("amounttype")
	private String amounttype;// 款项类型
	/**
	 * The change time stays an unparsed string. Sorting it as text gives time order only if every
	 * entry uses the same fixed-width format.
	 */
	@Expose
	@SerializedName("changedate")
	private String changedate;// 变更时间
	@Expose
	@SerializedName("orderno")
	private String orderno;// 订单号
	@Expose
	@SerializedName("paychannel")
	private String paychannel;// 支付方式
	@Expose
	@SerializedName("payno")
	private String payno;
	@Expose
	@SerializedName("remark")
	private String remark;// 备注

	public String getAmount() {
		return amount;
	}

	public String getAmounttype() {
		return amounttype;
	}

	public String getChangedate() {
		return changedate;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getPaychannel() {
		return paychannel;
	}

	public String getPayno() {
		return payno;
	}

	public String getRemark() {
		return remark;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmounttype(String amounttype) {
		this.amounttype = amounttype;
	}

	public void setChangedate(String changedate) {
		this.changedate = changedate;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setPaychannel(String paychannel) {
		this.paychannel = paychannel;
	}

	public void setPayno(String payno) {
		this.payno = payno;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
