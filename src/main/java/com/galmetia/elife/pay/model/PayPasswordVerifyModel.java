/*
 * Holds a pay-password check result. With no serialized names, Gson uses the field names
 * remainTimes and success as the JSON keys. Both are boxed types that stay null when a key is
 * missing.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;

public class PayPasswordVerifyModel {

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

	@Expose
	private Integer remainTimes;
	@Expose
	private Boolean success;
	
}
