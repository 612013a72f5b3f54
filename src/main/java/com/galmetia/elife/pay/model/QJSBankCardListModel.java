/*
 * Carries a page of bank cards from JSON: the card items, the client request number and a total
 * count. The total is kept as a string, so callers must parse it before any arithmetic.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QJSBankCardListModel {
	
	public List<QJSBankCardItemModel> getList() {
		return list;
	}
	public String getReqno() {
		return reqno;
	}
	public String getTotal() {
		return total;
	}
	public void setList(List<QJSBankCardItemModel> list) {
		this.list = list;
	}
	public void setReqno(String reqno) {
		this.reqno = reqno;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * Empty by default, so a missing list key gives no cards rather than null.
	 */
	@Expose
	@SerializedName("list")
	private List<QJSBankCardItemModel> list = new ArrayList<>();
	@Expose
	@SerializedName("reqno")
	private String reqno;// 客户端请求号
	@Expose
	@SerializedName("total")
	private String total;// 共计
	
}
