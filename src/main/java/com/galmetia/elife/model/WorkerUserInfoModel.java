/*
 * Holds one user record of thirteen fields, filled from JSON by Gson through @SerializedName keys
 * that match the field names, and read or changed through plain accessors that do no checking.
 * Every field but registerTime is a String, so numeric-looking values such as workYear or income
 * reach callers as text and must be parsed where a number is needed.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkerUserInfoModel {
	
	

	@Expose
	@SerializedName(value="userId")
	private String userId;
	
	@Expose
	@SerializedName(value="phone")
	private String phone;
	
	@Expose
	@SerializedName(value="company")
	private String company;
	
	
	@Expose
	@SerializedName(value="refererPhone")
	private String refererPhone;
	
	/**
	 * This is a boxed Long rather than a long, so a missing key leaves it null instead of 0.
	 * Unboxing getRegisterTime() into a primitive without a null check throws
	 * NullPointerException.
	 */
	@Expose
	@SerializedName(value="registerTime")
	private Long registerTime;
	
	@Expose
	@SerializedName(value="compAddr")
	private String compAddr;
	
	@Expose
	@SerializedName(value="userName")
	private String userName;
	
	@Expose
	@SerializedName(value="workType")
	private String workType;
	
	@Expose
	@SerializedName(value="workYear")
	private String workYear;
	
	@Expose
	@SerializedName(value="idCardNo")
	private String idCardNo;
	
	@Expose
	@SerializedName(value="compTel")
	private String compTel;
	
	@Expose
	@SerializedName(value="compType")
	private String compType;
	
	@Expose
	@SerializedName(value="income")
	private String income;

	/**
	 * The accessors are direct reads and writes with no copying or validation.
	 */
	public String getCompAddr() {
		return compAddr;
	}

	public String getCompTel() {
		return compTel;
	}

	public String getCompType() {
		return compType;
	}

	public String getCompany() {
		return company;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public String getIncome() {
		return income;
	}

	public String getPhone() {
		return phone;
	}

	public String getRefererPhone() {
		return refererPhone;
	}

	public Long getRegisterTime() {
		return registerTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getWorkType() {
		return workType;
	}

	public String getWorkYear() {
		return workYear;
	}

	public void setCompAddr(String compAddr) {
		this.compAddr = compAddr;
	}

	public void setCompTel(String compTel) {
		this.compTel = compTel;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRefererPhone(String refererPhone) {
		this.refererPhone = refererPhone;
	}

	public void setRegisterTime(Long registerTime) {
		this.registerTime = registerTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public void setWorkYear(String workYear) {
		this.workYear = workYear;
	}
	
	

	
	
}
