/*
 * Holds the data for verifying a bank card: the holder's ID number and name, the client request
 * number and the three-digit code from the back of a credit card. Gson names each JSON key after
 * its field. The setters store values unchanged, with no length or format check.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSBankCardVerificationModel {
	public String getIdcardno() {
		return idcardno;
	}

	public String getRealname() {
		return realname;
	}

	public String getReqno() {
		return reqno;
	}

	public String getVerification() {
		return verification;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setReqno(String reqno) {
		this.reqno = reqno;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}

	@Expose
	@SerializedName("idcardno")
	private String idcardno;// 证件号码
	@Expose
	@SerializedName("realname")
	private String realname;// 证件姓名
	@Expose
	@SerializedName("reqno")
	private String reqno;// 客户端请求号
	@Expose
	@SerializedName("verification")
	private String verification;// 信用卡背后的CVV或CVN的3位数字
	
}
