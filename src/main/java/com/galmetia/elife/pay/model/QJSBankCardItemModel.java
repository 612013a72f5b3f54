/*
 * Describes one bank card record in JSON: its id, number, status, type code, issuing bank, the
 * holder's ID number and reserved phone, and its single, daily and monthly limits. Gson fills each
 * field by its serialized name. Serializable lets a card object pass through Java serialization.
 * Every accessor passes its field through unchanged except getBankcardtype, which turns the stored
 * type code into a display label.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QJSBankCardItemModel implements Serializable {

	@Expose
	@SerializedName("bankcardid")
	private String bankcardid;// 银行卡ID
	@Expose
	@SerializedName("bankcardno")
	private String bankcardno;// 银行卡号
	@Expose
	@SerializedName("bankcardstatus")
	private String bankcardstatus;// 银行卡状态
	@Expose
	@SerializedName("bankcardtype")
	private String bankcardtype;// 银行卡类型
	@Expose
	@SerializedName("bankcode")
	private String bankcode;// 发卡行代码
	@Expose
	@SerializedName("bankname")
	private String bankname;// 银行名称
	/**
	 * The three limits stay as the raw strings from the JSON, so callers must parse them before
	 * comparing them with amounts.
	 */
	@Expose
	@SerializedName("day_amount_limit")
	private String dayAmountLimit;// 日限额
	@Expose
	@SerializedName("idcardno")
	private String idcardno;// 证件号码
	@Expose
	@SerializedName("month_amount_limit")
	private String monthAmountLimit;// 月限额
	@Expose
	@SerializedName("phone")
	private String phone;// 银行预留手机号
	@Expose
	@SerializedName("single_amount_limit")
	private String singleAmountLimit;// 单笔限额

	public String getBankcardid() {
		return bankcardid;
	}

	public String getBankcardno() {
		return bankcardno;
	}

	public String getBankcardstatus() {
		return bankcardstatus;
	}

	/**
	 * Returns a label, not the stored code. The code "2" gives the savings-card label, and any
	 * other code, such as "1", gives the credit-card label. A null code throws
	 * NullPointerException because equals is called on the field. Gson writes the field, not this
	 * getter, so serialized JSON keeps the raw code.
	 */
	public String getBankcardtype() {
		String type;
		if (bankcardtype.equals("2")) {
			type = "储蓄卡";
		} else {
			type = "信用卡";
		}
		return type;
	}

	public String getBankcode() {
		return bankcode;
	}

	public String getBankname() {
		return bankname;
	}

	public String getDayAmountLimit() {
		return dayAmountLimit;
	}

	public String getIdcardno() {
		return idcardno;
	}

	public String getMonthAmountLimit() {
		return monthAmountLimit;
	}

	public String getPhone() {
		return phone;
	}

	public String getSingleAmountLimit() {
		return singleAmountLimit;
	}

	public void setBankcardid(String bankcardid) {
		this.bankcardid = bankcardid;
	}

	public void setBankcardno(String bankcardno) {
		this.bankcardno = bankcardno;
	}

	public void setBankcardstatus(String bankcardstatus) {
		this.bankcardstatus = bankcardstatus;
	}

	/**
	 * Stores the raw code, so getBankcardtype called afterwards returns a label rather than this
	 * value.
	 */
	public void setBankcardtype(String bankcardtype) {
		this.bankcardtype = bankcardtype;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setDayAmountLimit(String dayAmountLimit) {
		this.dayAmountLimit = dayAmountLimit;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public void setMonthAmountLimit(String monthAmountLimit) {
		this.monthAmountLimit = monthAmountLimit;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSingleAmountLimit(String singleAmountLimit) {
		this.singleAmountLimit = singleAmountLimit;
	}

	

}
