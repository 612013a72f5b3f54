/*
 * Gson-mapped record of one participant: display name and icon, address fields, a goods count, two
 * time values and the usersThisPeriod value as text.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinUserModel {
	/**
	 * Numeric Long here, while playluckTime below is kept as a String, so the two are not directly
	 * comparable.
	 */
	@Expose
	@SerializedName("firstPlayluckTime")
	private Long firstPlayluckTime;
	/**
	 * Boxed, so unboxing a missing count throws a NullPointerException.
	 */
	@Expose
	@SerializedName("goodsCount")
	private Integer goodsCount;
	@Expose
	@SerializedName("playluckTime")
	private String playluckTime;
	@Expose
	@SerializedName("userIcon")
	private String userIcon;
	/**
	 * userIp and userIpAddress are two separate strings, and this class derives neither from the
	 * other.
	 */
	@Expose
	@SerializedName("userIp")
	private String userIp;
	@Expose
	@SerializedName("userIpAddress")
	private String userIpAddress;
	@Expose
	@SerializedName("userName")
	private String userName;
	/**
	 * A String here, whereas GetToastListResponseModel maps the same key to a UsersThisPeriodModel
	 * object.
	 */
	@Expose
	@SerializedName("usersThisPeriod")
	private String usersThisPeriod;
	
	public Long getFirstPlayluckTime() {
		return firstPlayluckTime;
	}
	public Integer getGoodsCount() {
		return goodsCount;
	}
	public String getPlayluckTime() {
		return playluckTime;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public String getUserIp() {
		return userIp;
	}
	public String getUserIpAddress() {
		return userIpAddress;
	}
	public String getUserName() {
		return userName;
	}
	public String getUsersThisPeriod() {
		return usersThisPeriod;
	}
	public void setFirstPlayluckTime(Long firstPlayluckTime) {
		this.firstPlayluckTime = firstPlayluckTime;
	}
	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setPlayluckTime(String playluckTime) {
		this.playluckTime = playluckTime;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}
	public void setUserIpAddress(String userIpAddress) {
		this.userIpAddress = userIpAddress;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUsersThisPeriod(String usersThisPeriod) {
		this.usersThisPeriod = usersThisPeriod;
	}
}
