/*
 * Carries one bank's branch list as JSON: the bank code, the client request number and a list of
 * branches, each with a branch name and an interbank number. Gson maps every field by its
 * serialized name, and the accessors only pass values through.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行分行信息列表
 * 
 *
 */
public class BankBranchListModel {
	
	public String getBankcode() {
		return bankcode;
	}

	public List<BankBranchItemModel> getList() {
		return list;
	}

	public String getReqno() {
		return reqno;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public void setList(List<BankBranchItemModel> list) {
		this.list = list;
	}

	public void setReqno(String reqno) {
		this.reqno = reqno;
	}

	@Expose
	@SerializedName("bankcode")
	private String bankcode;// 银行代码
	/**
	 * Starts as an empty list, so a new object, or JSON without a list key, yields an empty list
	 * instead of null.
	 */
	@Expose
	@SerializedName("list")
	private List<BankBranchItemModel> list = new ArrayList<>();
	@Expose
	@SerializedName("reqno")
	private String reqno;// 客户端请求号
	
	
	/**
	 * This is a non-static inner class, so code outside an instance must create one as model.new
	 * BankBranchItemModel().
	 */
	public class BankBranchItemModel{
		@Expose
		@SerializedName("brabank_name")
		private String brabank_name;// 银行支行名称
		@Expose
		@SerializedName("prcptcd")
		private String prcptcd;// 银行分行联行号
		public String getBrabank_name() {
			return brabank_name;
		}
		public String getPrcptcd() {
			return prcptcd;
		}
		public void setBrabank_name(String brabank_name) {
			this.brabank_name = brabank_name;
		}
		public void setPrcptcd(String prcptcd) {
			this.prcptcd = prcptcd;
		}
		
		
	}
}
