/*
 * Gson-mapped verification result with a success flag and a remainTimes count, both keyed by field
 * name.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class PayPasswordVerifyModel {
	/**
	 * Both fields are boxed and are null when their keys are absent.
	 */
	@Expose
	private Integer remainTimes;
	@Expose
	private Boolean success;
	
	public Integer getRemainTimes() {
		return remainTimes;
	}
	public Boolean getSuccess() {
		return success;
	}
	public void setRemainTimes(Integer remainTimes) {
		this.remainTimes = remainTimes;
	}
	public void setSuccess(Boolean success) {
		this.success = success;
	}
}
