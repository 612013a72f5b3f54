/*
 * Gson-mapped description of one goods entry: identity and display fields (code, name, price,
 * cover and thumbnail links), share counts and progress for the current period, and time values.
 * Every field is boxed, so a key missing from the JSON reads back as null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsModel {
	@Expose
	@SerializedName("currentPeriodCode")
	private String currentPeriodCode;
	/**
	 * currentShare and maxShare are boxed Integers, and unboxing either one when its key was
	 * absent throws a NullPointerException.
	 */
	@Expose
	@SerializedName("currentShare")
	private Integer currentShare;
	@Expose
	@SerializedName("goodsCode")
	private String goodsCode;
	@Expose
	@SerializedName("goodsCoverUrl")
	private String goodsCoverUrl;
	@Expose
	@SerializedName("goodsName")
	private String goodsName;
	@Expose
	@SerializedName("goodsPrice")
	private Integer goodsPrice;
	@Expose
	@SerializedName("goodsThumbnailUrl")
	private String goodsThumbnailUrl;
	/**
	 * Stored as sent; nothing in this class derives it from currentShare and maxShare.
	 */
	@Expose
	@SerializedName("progress")
	private Double progress;
	/**
	 * Kept as text, while autoPublishTime and systemCurrentTime below are numeric Longs.
	 */
	@Expose
	@SerializedName("putawayTime")
	private String putawayTime;
	@Expose
	@SerializedName("autoPublishTime")
	private Long autoPublishTime;
	/**
	 * Arrives in the same response as autoPublishTime, so both values come from one source.
	 */
	@Expose
	@SerializedName("systemCurrentTime")
	private Long systemCurrentTime;
	@Expose
	@SerializedName("maxShare")
	private Integer maxShare;

	/**
	 * autoPublishTime, systemCurrentTime and maxShare have getters but no setters, so only
	 * deserialization fills them.
	 */
	public Long getAutoPublishTime() {
		return autoPublishTime;
	}
	public Long getSystemCurrentTime() {
		return systemCurrentTime;
	}
	public Integer getMaxShare() {
		return maxShare;
	}
	
	public String getCurrentPeriodCode() {
		return currentPeriodCode;
	}
	public Integer getCurrentShare() {
		return currentShare;
	}
	public String getGoodsCode() {
		return goodsCode;
	}
	public String getGoodsCoverUrl() {
		return goodsCoverUrl;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public Integer getGoodsPrice() {
		return goodsPrice;
	}
	public String getGoodsThumbnailUrl() {
		return goodsThumbnailUrl;
	}
	public Double getProgress() {
		return progress;
	}
	public String getPutawayTime() {
		return putawayTime;
	}
	public void setCurrentPeriodCode(String currentPeriodCode) {
		this.currentPeriodCode = currentPeriodCode;
	}
	public void setCurrentShare(Integer currentShare) {
		this.currentShare = currentShare;
	}
	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}
	public void setGoodsCoverUrl(String goodsCoverUrl) {
		this.goodsCoverUrl = goodsCoverUrl;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsPrice(Integer goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
		this.goodsThumbnailUrl = goodsThumbnailUrl;
	}
	public void setProgress(Double progress) {
		this.progress = progress;
	}
	public void setPutawayTime(String putawayTime) {
		this.putawayTime = putawayTime;
	}
}
