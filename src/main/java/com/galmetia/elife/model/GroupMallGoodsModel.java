/*
 * Holds one goods entry read from JSON by Gson, with each field matched by its serialized name.
 * Two percentages arrive as whole numbers and are handed out as fractions, while the prices, names
 * and URLs pass through unchanged.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupMallGoodsModel {

	/**
	 * persons is an Integer, so it stays null when absent, while the int and double fields default
	 * to 0.
	 */
	@Expose
	@SerializedName("persons")
	private Integer persons;
	@Expose
	@SerializedName("endwisePercent")
	private int endwisePercent;
	@Expose
	@SerializedName("goodsCode")
	private String goodsCode;
	@Expose
	@SerializedName("goodsCostprice")
	private double goodsCostprice;
	@Expose
	@SerializedName("goodsName")
	private String goodsName;
	@Expose
	@SerializedName("groupPrice")
	private double groupPrice;
	@Expose
	@SerializedName("homePageDynamicText")
	private String homePageDynamicText;
	@Expose
	@SerializedName("homePageHotUrl")
	private String homePageHotUrl;
	@Expose
	@SerializedName("infeedPercent")
	private int infeedPercent;

	/**
	 * Returns the stored whole number divided by 100 as a float, so 75 gives 0.75f and 150 gives
	 * 1.5f. The setter takes the raw value, so setEndwisePercent(75) followed by this getter
	 * yields 0.75f.
	 */
	public float getEndwisePercent() {
		return endwisePercent * 1.0f / 100;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public double getGoodsCostprice() {
		return goodsCostprice;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getGroupPrice() {
		return groupPrice;
	}

	public String getHomePageDynamicText() {
		return homePageDynamicText;
	}

	public String getHomePageHotUrl() {
		return homePageHotUrl;
	}

	/**
	 * Uses the same scaling as getEndwisePercent, so a stored 40 comes back as 0.4f.
	 */
	public float getInfeedPercent() {
		return infeedPercent * 1.0f / 100;
	}

	public Integer getPersons() {
		return persons;
	}

	public void setEndwisePercent(int endwisePercent) {
		this.endwisePercent = endwisePercent;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public void setGoodsCostprice(double goodsCostprice) {
		this.goodsCostprice = goodsCostprice;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGroupPrice(double groupPrice) {
		this.groupPrice = groupPrice;
	}

	public void setHomePageDynamicText(String homePageDynamicText) {
		this.homePageDynamicText = homePageDynamicText;
	}

	public void setHomePageHotUrl(String homePageHotUrl) {
		this.homePageHotUrl = homePageHotUrl;
	}

	public void setInfeedPercent(int infeedPercent) {
		this.infeedPercent = infeedPercent;
	}

	public void setPersons(Integer persons) {
		this.persons = persons;
	}
}
