/*
 * Holds the reply to adding a bank card: the card id and the client request number. Gson reads
 * both from the keys bankcardid and reqno, and the accessors pass them through unchanged.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSBankCardAddResponseModel {
	
	public String getBankcardid() {
		return bankcardid;
	}
	public String getReqno() {
		return reqno;
	}
	public void setBankcardid(String bankcardid) {
		this.bankcardid = bankcardid;
	}
	public void setReqno(String reqno) {
		this.reqno = reqno;
	}
	@Expose
	@SerializedName("bankcardid")
	private String bankcardid;
	@Expose
	@SerializedName("reqno")
	private String reqno;
	
	
}
