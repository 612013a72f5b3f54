/*
 * Gson-mapped single "win" flag; the boxed Boolean is null when the key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsWinPrizeModel {
	@Expose
	@SerializedName("win")
	private Boolean win;
	
	public Boolean getWin() {
		return win;
	}
	public void setWin(Boolean win) {
		this.win = win;
	}
}
