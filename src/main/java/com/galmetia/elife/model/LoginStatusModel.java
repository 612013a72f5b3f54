/*
 * Gson-mapped login flag read from the "isLogined" key; a missing key leaves getIsLogined() null,
 * not false.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginStatusModel {
	@Expose
	@SerializedName("isLogined")
	private Boolean isLogined;

	public Boolean getIsLogined() {
		return isLogined;
	}

	public void setIsLogined(Boolean isLogined) {
		this.isLogined = isLogined;
	}
}
