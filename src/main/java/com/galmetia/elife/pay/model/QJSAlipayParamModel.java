/*
 * Carries payment order parameters as JSON: the order info as a single string and the client
 * request number. In QJSLianlianpayParamModel the same key "orderinfo" holds a nested object
 * instead.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSAlipayParamModel {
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

	@Expose
	@SerializedName("orderinfo")
	private String orderinfo;// 订单信息
	@Expose
	@SerializedName("reqno")
	private String reqno;
	
}
