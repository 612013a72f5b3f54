/*
 * Holds one flag read from the JSON key "have". It is null when the key is absent, so check for
 * null before unboxing it.
 */
package com.galmetia.elife.pay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordStatusModel {
	@Expose
	@SerializedName("have")
	private Boolean have;

	public Boolean getHave() {
		return have;
	}

	public void setHave(Boolean have) {
		this.have = have;
	}
	
	
}
