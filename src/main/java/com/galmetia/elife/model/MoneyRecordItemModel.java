/*
 * Gson-mapped money record holding an order date, a remark and a trade amount, keyed by field
 * names.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class MoneyRecordItemModel {
	/**
	 * A primitive long, so a missing key leaves 0 rather than null, while tradeAmount stays
	 * nullable.
	 */
	@Expose
	private long orderDate;
	@Expose
	private String remark;
	@Expose
	private Double tradeAmount;

	public long getOrderDate() {
		return orderDate;
	}
	public String getRemark() {
		return remark;
	}
	public Double getTradeAmount() {
		return tradeAmount;
	}
	public void setOrderDate(long orderDate) {
		this.orderDate = orderDate;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTradeAmount(Double tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
}
