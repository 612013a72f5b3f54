/*
 * Gson-mapped response holding a firstPlayluckTime number and a nested UsersThisPeriodModel
 * object.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetToastListResponseModel {
	@Expose
	@SerializedName("firstPlayluckTime")
	private Long firstPlayluckTime;
	/**
	 * Here "usersThisPeriod" is parsed as an object, while JoinUserModel maps the same key to a
	 * String, so each class fits only JSON of its own shape.
	 */
	@Expose
	@SerializedName("usersThisPeriod")
	private UsersThisPeriodModel usersThisPeriod;
	
	public Long getFirstPlayluckTime() {
		return firstPlayluckTime;
	}
	public UsersThisPeriodModel getUsersThisPeriod() {
		return usersThisPeriod;
	}
	public void setFirstPlayluckTime(Long firstPlayluckTime) {
		this.firstPlayluckTime = firstPlayluckTime;
	}
	public void setUsersThisPeriod(UsersThisPeriodModel usersThisPeriod) {
		this.usersThisPeriod = usersThisPeriod;
	}
}
