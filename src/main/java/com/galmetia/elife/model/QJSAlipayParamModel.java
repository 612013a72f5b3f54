/*
 * Gson-mapped pair of strings read from the "orderinfo" and "reqno" keys, passed through unchanged
 * by plain getters and setters.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSAlipayParamModel {
	@Expose
	@SerializedName("orderinfo")
	private String orderinfo;
	/**
	 * The same "reqno" key appears in QJSBankCardAddResponseModel.
	 */
	@Expose
	@SerializedName("reqno")
	private String reqno;
	
	public String getOrderinfo() {
		return orderinfo;
	}
	public String getReqno() {
		return reqno;
	}
	public void setOrderinfo(String orderinfo) {
		this.orderinfo = orderinfo;
	}
	public void setReqno(String reqno) {
		this.reqno = reqno;
	}
}
