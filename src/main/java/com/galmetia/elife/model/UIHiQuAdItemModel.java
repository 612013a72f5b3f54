/*
 * Holds one item's category fields as Gson reads them from JSON, with each field matched by its
 * @SerializedName key and exposed through plain getters and setters. Every numeric field is an
 * Integer, so any code, level, order or status missing from the JSON reads back as null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UIHiQuAdItemModel {
	/**
	 * Callers that unbox these Integer getters into int must check for null first, or a
	 * NullPointerException is thrown.
	 */
	@SerializedName("categoryCode")
	@Expose
	private Integer categoryCode;
	@SerializedName("categoryDescription")
	@Expose
	private String categoryDescription;
	@SerializedName("categoryImg")
	@Expose
	private String categoryImg;
	@SerializedName("categoryLevel")
	@Expose
	private Integer categoryLevel;
	@SerializedName("categoryName")
	@Expose
	private String categoryName;
	@SerializedName("categoryOrder")
	@Expose
	private Integer categoryOrder;
	@SerializedName("linkUrl")
	@Expose
	private String linkUrl;
	@SerializedName("parentCode")
	@Expose
	private Integer parentCode;
	@SerializedName("statusCode")
	@Expose
	private Integer statusCode;

	public Integer getCategoryCode() {
		return categoryCode;
	}

	public String getCategoryDescription() {
		return categoryDescription;
	}

	public String getCategoryImg() {
		return categoryImg;
	}

	public Integer getCategoryLevel() {
		return categoryLevel;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public Integer getCategoryOrder() {
		return categoryOrder;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public Integer getParentCode() {
		return parentCode;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	/**
	 * Setters store the value exactly as given, null included, with no range or format checks.
	 */
	public void setCategoryCode(Integer categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	public void setCategoryImg(String categoryImg) {
		this.categoryImg = categoryImg;
	}

	public void setCategoryLevel(Integer categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryOrder(Integer categoryOrder) {
		this.categoryOrder = categoryOrder;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setParentCode(Integer parentCode) {
		this.parentCode = parentCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

}
